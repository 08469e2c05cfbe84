/*
 * Supplies the home screen's header and menu. The user's name, email and avatar come from the
 * stored session, and each menu entry pairs a title from one array resource with the icon at the
 * same index in a typed array. loadUser must run before loadMenu, which the constructor ensures.
 * Clicks publish a target name through the `navigation` LiveData, and release recycles the
 * TypedArray and drops the context.
 */
package app.melvalia.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.view.View;

import app.melvalia.R;
import app.melvalia.base.BaseViewModel;
import app.melvalia.connection.SessionPrefs;
import app.melvalia.model.response.ImageText;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class HomeViewModel extends BaseViewModel {

    private Context context;
    SessionPrefs session;
    public ObservableField<String> username, email, phone, avatar;
    public MutableLiveData<String> navigation;
    private CompositeDisposable disposables;
    public List<ImageText> menuItems;

    TypedArray menuIcons;
    String[] menuTitles;

    public HomeViewModel(Context context) {
        super(context);
        this.context = context;
        disposables = new CompositeDisposable();
        session = new SessionPrefs(context);
        menuItems = new ObservableArrayList<>();
        username = new ObservableField<>("");
        phone = new ObservableField<>("");
        email = new ObservableField<>("");
        avatar = new ObservableField<>("");
        navigation = new MutableLiveData<>();
        loadUser();
    }

    public void loadUser() {
        menuTitles = context.getResources().getStringArray(R.array.homeArray);
        // The previous TypedArray is recycled before a new one is obtained, so repeated loadUser
        // calls release each earlier array.
        if (menuIcons != null)
            menuIcons.recycle();
        menuIcons = context.getResources().obtainTypedArray(R.array.homeArrayImgs);
        // A logged-out session leaves the fields at their empty defaults.
        if (session.isLoggedIn()) {
            username.set(session.getUsername());
            email.set(session.getEmail());
            avatar.set(session.getImage());
            setChanged();
        }

    }

    public void loadMenu() {
        for (int i = 0; i < menuTitles.length; i++) {
            // Title i is paired with icon i, and -1 is returned when entry i of the icon array is
            // not a resource. Items are appended, so calling loadMenu twice lists every entry
            // twice.
            ImageText menuItem = new ImageText(menuIcons.getResourceId(i, -1), menuTitles[i]);
            menuItems.add(menuItem);
        }
        setChanged();
        notifyObservers();
    }

    public void onMenuClick(View v) {
        navigation.setValue("menu");
    }

    public void onProfileClick(View v) {
        navigation.setValue("profile");
    }

    public void onNotificationsClick(View v) {
        navigation.setValue("notifications");
    }

    /**
     * Nulls the arrays loadMenu reads, so loadMenu must not be called after release.
     */
    public void release() {
        menuItems.clear();
        context = null;
        menuTitles = null;
        if (menuIcons != null)
            menuIcons.recycle();
        menuIcons = null;
    }
}
