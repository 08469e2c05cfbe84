/*
 * Loads category data from the Api and keeps it in two parallel forms: `categories` holds
 * CategoryItem objects for lookup by name, and `items` holds flat Subject copies for display. The
 * constructor picks one request by `type`. Each response is applied on the main thread, appended
 * to both lists, and announced to observers through setChanged/notifyObservers. A successful
 * top-level load also requests ads, which appear in a full-screen slider dialog only while the
 * `first` preference is true. Each request's Disposable is kept in `disposables`, so release can
 * cancel pending callbacks before dropping the context.
 */
package app.melvalia.viewmodel;

import android.app.Dialog;
import android.content.Context;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import app.melvalia.R;
import app.melvalia.base.BaseViewModel;
import app.melvalia.base.LanguageUtils;
import app.melvalia.connection.Api;
import app.melvalia.connection.SessionPrefs;
import app.melvalia.model.response.CategoriesResponse;
import app.melvalia.model.response.CategoriesResponse.Category;
import app.melvalia.model.response.Subject;
import app.melvalia.model.ads.AdItem;
import app.melvalia.model.ads.AdsResponse;
import app.melvalia.model.categories.CategoryItem;
import app.melvalia.model.categories.ChildrenItem;
import app.melvalia.views.AppController;
import app.melvalia.views.AppPreferences;
import app.melvalia.views.HashStore;

import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CategoriesViewModel extends BaseViewModel {

    private Context context;
    SessionPrefs session;
    /**
     * Selects the initial request in init and is compared against exact, case-sensitive strings.
     */
    String type = "";
    int categoryId = 0;
    public ObservableList<CategoryItem> categories;
    private CompositeDisposable disposables;
    /**
     * Becomes false once a sub-category response has no entries; nothing in this class sets it
     * back to true.
     */
    boolean hasMore = true;

    public List<Subject> items;

    public CategoriesViewModel(Context context, String type, int categoryId) {
        super(context);
        this.context = context;
        this.type = type;
        this.categoryId = categoryId;
        session = new SessionPrefs(this.context);
        init();
    }

    private void init() {
        disposables = new CompositeDisposable();
        items = new ArrayList<>();
        categories = new ObservableArrayList<>();
        // Three type values are handled. "categories" loads top-level categories, and
        // "subCategories" and "talent" load nothing. Any other value, for example "shops" with
        // categoryId 7, calls loadSubCategories(7).
        if (type.equals("categories")) {
            loadCategories();
        } else if (!type.equals("subCategories") && !type.equals("talent")) {
            loadSubCategories(categoryId);
        }
    }

    public void loadCategories() {
        AppController mAppController = AppController.getInstance(context);
        Api api = mAppController.getApi();
        // The session id is read from a fresh SessionPrefs rather than the `session` field. The
        // request runs on the app's request scheduler and the callbacks on the main thread, so
        // list changes and observer calls happen on the UI thread.
        Disposable disposable = api.getCategories(LanguageUtils.getLanguage(context), new SessionPrefs(context).getId())
                .subscribeOn(mAppController.getRequestQueue())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<app.melvalia.model.categories.CategoriesResponse>() {
                    @Override
                    public void accept(app.melvalia.model.categories.CategoriesResponse categoriesResponse) throws Exception {
                        // Only status 200 changes state. Other statuses leave both lists untouched
                        // and notify no observer; an error notifies with the lists as they are.
                        if (categoriesResponse.getStatus() == 200) {
                            // The same items go into `categories`, which getSubjects searches by
                            // name, and, copied as Subjects, into `items`; addItems then notifies
                            // observers.
                            categories.addAll(categoriesResponse.getData().getItems());
                            addItems(categoriesResponse.getData().getItems());
                            Log.e("Tag",">>>"+categoriesResponse.getData().getItems().size());
                            // Ads are requested only after a successful category load, so a failed
                            // or non-200 response never leads to the ad dialog.
                            loadAds();
                            HashStore.getValue(context,categoriesResponse.getData().getKey());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        setChanged();
                        notifyObservers();
                    }
                });
        disposables.add(disposable);
    }


    public void loadSubCategories(int categoryId) {
        AppController mAppController = AppController.getInstance(context);
        Api api = mAppController.getApi();
        Disposable disposable = api.getSubCategories(categoryId, new SessionPrefs(context).getId())
                .subscribeOn(mAppController.getRequestQueue())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CategoriesResponse>() {
                    @Override
                    public void accept(CategoriesResponse subCategoriesResponse) throws Exception {
                        // Non-200 responses change nothing and notify no observer; errors notify
                        // with the lists unchanged.
                        if (subCategoriesResponse.status == 200) {
                            List<Category> subCategories = subCategoriesResponse.categories;
                            List<CategoryItem> categoryItems = new ArrayList<>();
                            // The null check sits in the loop condition, so a missing list
                            // produces an empty `categoryItems` instead of a NullPointerException.
                            for (int i = 0; subCategories != null && i < subCategories.size(); i++) {
                                CategoryItem subCat = new CategoryItem();
                                subCat.setId(subCategories.get(i).categoryId);
                                subCat.setName(subCategories.get(i).categoryName);
                                subCat.setImage(subCategories.get(i).categoryImage);
                                categoryItems.add(subCat);
                            }
                            // An empty or missing list marks the end of data: hasMore turns false
                            // and observers are notified here. They are then notified again by
                            // addItems below, so one empty response gives two updates.
                            if (subCategories == null || subCategories.size() < 1) {
                                Log.e("TagAS", ">>>" + categoryItems.size());
                                hasMore = false;
                                setChanged();
                                notifyObservers();
                            }
                            categories.addAll(categoryItems);
                            addItems(categoryItems);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        setChanged();
                        notifyObservers();
                    }
                });
        disposables.add(disposable);
    }

    public void loadAds() {
        AppController mAppController = AppController.getInstance(context);
        Api api = mAppController.getApi();
        Disposable disposable = api.getAds().subscribeOn(mAppController.getRequestQueue()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AdsResponse>() {
                    @Override
                    public void accept(AdsResponse adsResponse) throws Exception {
                        // The dialog needs status 200, non-null data and a true `first`
                        // preference. The preference is then written false with commit, so later
                        // successful loads skip the dialog until something else sets it true
                        // again.
                        if (adsResponse.getStatus() == 200) {
                            if (adsResponse != null && adsResponse.getData() != null) {
                                if (AppPreferences.getPreferences(context).getBoolean("first", false)) {
                                    showAds(adsResponse.getData());
                                    AppPreferences.getPreferences(context).edit().putBoolean("first", false).commit();
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Ad request errors are ignored: no toast, no observer call, and `first` stays
                    // unchanged, so the dialog can still appear on a later load.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
        disposables.add(disposable);

    }

    /**
     * Appends one Subject per CategoryItem, copying id, name and image, and never clears `items`
     * first. It notifies observers even for an empty list, so a zero-item response still triggers
     * one update.
     */
    public void addItems(List<CategoryItem> categories) {
        for (int i = 0; i < categories.size(); i++) {
            Subject newItem = new Subject();
            newItem.subjectId = categories.get(i).getId();
            newItem.subjectName = categories.get(i).getName();
            newItem.subjectImage = categories.get(i).getImage();
            items.add(newItem);
        }
        setChanged();
        notifyObservers();
    }

    private void showAds(List<AdItem> data) {
        // Full-screen dialog that the back button cannot dismiss because of setCancelable(false);
        // only the close button below cancels it.
        final Dialog builder = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);
        builder.setCancelable(false);
        builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View sliderView = inflater.inflate(R.layout.dialog_show_ads, null);
        SliderLayout slider = sliderView.findViewById(R.id.slider);

        Button btnClose = sliderView.findViewById(R.id.btn_show_ads_close);

        slider.setPresetTransformer(SliderLayout.Transformer.Accordion);
        slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        slider.setCustomAnimation(new DescriptionAnimation());
        slider.setDuration(4_000);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.cancel();
            }
        });
        // One DefaultSliderView is added per AdItem, each loading that item's image; an empty list
        // gives a dialog with no slides.
        for (int i = 0; i < data.size(); i++) {

            DefaultSliderView sliderLayout =
                    new DefaultSliderView(context);
            sliderLayout
                    .image(data.get(i).getImage())
                    .setScaleType(BaseSliderView.ScaleType.FitCenterCrop);

            slider.addSlider(sliderLayout);
        }
        builder.setContentView(sliderView);
        // Set after setContentView, replacing the theme's window background with an almost
        // transparent white in ARGB form.
        builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0effffff")));
        builder.show();
    }

    /**
     * Replaces the contents of `items` rather than building a new list, and returns that same list
     * object. A caller holding the result therefore sees later changes made by addItems or another
     * mapItems call.
     */
    public List<Subject> mapItems(List<ChildrenItem> categories) {
        items.clear();
        for (int i = 0; i < categories.size(); i++) {
            Subject newItem = new Subject();
            newItem.subjectId = categories.get(i).getId();
            newItem.subjectName = categories.get(i).getName();
            newItem.subjectImage = categories.get(i).getImage();
            items.add(newItem);
        }
        return items;
    }

    /**
     * Maps the children of the category whose name is `name` through mapItems, so `items` is
     * replaced too. Returns an empty list when no category has that name.
     */
    public List<Subject> getSubjects(String name) {
        // Names are compared exactly and case-sensitively, and the first match wins if two
        // categories share a name.
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getName().equals(name)) {
                return mapItems(categories.get(i).getChildren());
            }
        }
        return new ArrayList<>();
    }

    /**
     * clear() disposes every pending request but leaves the composite usable, unlike dispose().
     */
    private void cancelRequests() {
        if (disposables != null && !disposables.isDisposed()) {
            disposables.clear();
        }
    }

    /**
     * Requests are cancelled before `context` is nulled, so no subscribed callback runs afterwards
     * against the null context or the emptied lists.
     */
    public void release() {
        items.clear();
        categories.clear();
        cancelRequests();
        disposables = null;
        context = null;
    }
}
