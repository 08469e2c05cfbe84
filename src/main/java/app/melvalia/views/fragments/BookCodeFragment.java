/*
 * Lets the user unlock a category's exams with a book code, either typed into a popup or scanned
 * with ScanActivity, and then hands the exams on. ExamsViewModel emits navigation events.
 * "itemClick" loads exams using the code stored in HashStore under the main category id. "popUp"
 * shows the dialog and "confirmCode" submits the typed code. "qrCode" starts the scanner, and
 * "success" or "Failed" report how a load went. On "success" the exams are copied into an
 * ArrayList and sent to BaseActivity as the "exams" page, and a scanned code is saved so later
 * "itemClick" events reuse it.
 */
package app.melvalia.views.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.melvalia.R;
import app.melvalia.base.Navigator;
import app.melvalia.databinding.BookCodePopupBinding;
import app.melvalia.databinding.FragmentBookCodeBinding;
import app.melvalia.model.response.CategoriesResponse;
import app.melvalia.viewmodel.ExamsViewModel;
import app.melvalia.views.HashStore;
import app.melvalia.views.activities.BaseActivity;
import app.melvalia.views.activities.ScanActivity;

import java.util.ArrayList;
import java.util.List;

public class BookCodeFragment extends Fragment {


    FragmentBookCodeBinding binding;
    BookCodePopupBinding popupBinding;
    ExamsViewModel viewModel;
    AlertDialog.Builder dialogBuilder;
    Dialog dialog;
    Context context;
    int mainCategoryId = 0;
    /**
     * Decides whether loads on "itemClick" pass the "catId" argument or 0 as the second id.
     */
    boolean haveCategory = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return createView(inflater, container);
    }

    private View createView(LayoutInflater inflater, ViewGroup container) {


        // If reading the flag throws, haveCategory keeps its false default.
        try {

            haveCategory = getArguments().getBoolean("have_cat", false);
        } catch (Exception ex) {

            ex.getStackTrace();
        }

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_book_code, container, false);

        viewModel = new ExamsViewModel(context, getArguments().getInt("mainCatId", 0));

        Log.e("TAGS", "" + getArguments().getInt("mainCatId", 0));

        try {
            // mainCategoryId keys both the HashStore entry and the first id of every loadExams
            // call below.
            mainCategoryId = getArguments().getInt("mainCatId", 0);
        } catch (Exception e) {
            mainCategoryId = getArguments().getInt("catId", 0);

            e.getStackTrace();
        }

        try {

            if (HashStore.getValue(context, "" + mainCategoryId).equals(""))
                ;

        } catch (Exception e) {

            e.getStackTrace();
        }

        // Must follow the view model's creation because the popup binds to this same instance, so
        // the code typed there is what "confirmCode" reads from viewModel.code.
        createPopup();


        binding.setViewModel(viewModel);


        viewModel.navigation.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String event) {


                if (event.equals("itemClick")) {


                    try {

                        // Uses the code stored for this main category; if the lookup throws, the
                        // catch sends the literal "0" instead. For example, with mainCatId 3 and
                        // have_cat false, the call is loadExams(3, 0, stored code for "3").
                        viewModel.loadExams(mainCategoryId, haveCategory ? getArguments().getInt("catId", 0) : 0, HashStore.getValue(context, "" + mainCategoryId));

                    } catch (Exception e) {


                        viewModel.loadExams(mainCategoryId, haveCategory ? getArguments().getInt("catId", 0) : 0, "0");

                    }

                } else if (event.equals("success")) {


                    // Copied into an ArrayList because putSerializable needs a Serializable value
                    // and the List type does not promise one.
                    List<CategoriesResponse.Category> categoryList = viewModel.exams;

                    ArrayList datalist = new ArrayList<>(categoryList.size());
                    datalist.addAll(categoryList);


                    for (int j = 0; j < datalist.size(); j++) {

                        System.out.println("Data>>" + categoryList.get(j).categoryName);


                    }


                    Bundle bundle = new Bundle();

                    bundle.putSerializable("data", datalist);
                    bundle.putString("pagesType", "exams");

                    Navigator.openActivity(context, BaseActivity.class, bundle);


                } else if (event.equals("Failed")) {


                    Toast.makeText(context, "" + getResources().getString(R.string.wrong_code), Toast.LENGTH_SHORT).show();


                }

                // This chain is separate from the one above, so each event is tested against both;
                // no string appears in both chains, so at most one branch runs per event.
                if (event.equals("popUp"))
                    dialog.show();
                else if (event.equals("confirmCode")) {

                    // Unlike "itemClick", this always passes the "catId" argument and does not
                    // save the typed code to HashStore.
                    viewModel.loadExams(mainCategoryId, getArguments().getInt("catId", 0), viewModel.code.get());
                    dialog.dismiss();

                } else if (event.equals("qrCode")) {


                    // 1025: request code for the QR scanner
                    Intent i = new Intent(context, ScanActivity.class);
                    // Starting it from the fragment rather than the activity routes the result to
                    // this fragment's onActivityResult.
                    BookCodeFragment.this.startActivityForResult(i, 1025);


                }


            }

        });


        return binding.getRoot();

    }


    /**
     * Only an OK result for the scan request is handled; anything else is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1025 && resultCode == Activity.RESULT_OK) {

            // The scanned text goes straight to loadExams and is then stored under the main
            // category id, the key that itemClick looks it up by.
            viewModel.loadExams(mainCategoryId, getArguments().getInt("catId", 0), data.getStringExtra("result"));
            HashStore.putEntry(context, "" + mainCategoryId, data.getStringExtra("result"));


        }


    }

    /**
     * Builds the dialog from the book_code_popup layout bound to viewModel each time the view is
     * created; "popUp" shows it and "confirmCode" dismisses it.
     */
    public void createPopup() {
        popupBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.book_code_popup, null, false);
        popupBinding.setViewModel(viewModel);
        dialogBuilder = new AlertDialog.Builder(context, R.style.CustomDialog);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setView(popupBinding.getRoot());
        dialog = new Dialog(context);
        dialog = dialogBuilder.create();


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view model's onCleared is called directly as its teardown when this fragment is
        // destroyed.
        viewModel.onCleared();
    }
}
