/*
 * Shows a stream chooser and two offline file lists in one bottom sheet and reports the user's
 * picks to the host context. Tapping a stream card posts a semester request; its listeners fill
 * semesters and sheetNames and then call populateSemesterSheet. The downloads and timetable cards
 * list the app's external Downloads folder, split by image extension. Each sheet rewrites the
 * shared fields files, sheetNames and listView, and item listeners read whatever the latest load
 * left there. The host must implement SelectionListener, because onAttach casts to it.
 */
package com.sytatia.thinkdiff.erudite;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.flipboard.bottomsheet.BottomSheetLayout;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;

public class SemesterFragment extends Fragment {
    /**
     * Both stream requests post to this one address; only the body parameter that each request
     * class adds tells the streams apart.
     */
    private final String semesterUrl = "http://semesters.example/api/sem";
    /**
     * Points at the list in the sheet shown last; SemesterItemClickListener reads the tapped label
     * back from it.
     */
    ListView listView;
    private RelativeLayout downloadsLayout,timeTableLayout,cseLayout,eceLayout;
    /**
     * Every sheet is inflated into this one layout, and the views inside are looked up on it after
     * each sheet is shown.
     */
    private BottomSheetLayout bottomSheet;
    private TextView headingView,messageView;
    /**
     * Backs whichever list is shown now. A tapped position indexes straight into this array, so it
     * must keep the same order as sheetNames.
     */
    File[] files;
    /**
     * Shown by showProgress when a fetch starts and hidden by populateSemesterSheet on either
     * outcome.
     */
    ProgressDialog progressDialog;
    /**
     * The private "Semesters" preferences file. It is keyed by full stream name and holds the last
     * semester JSON that parsed, which the error listeners fall back to.
     */
    SharedPreferences prefs;
    /**
     * Set to true by the stream card listeners just before they fetch.
     */
    boolean streamChosen;
    /**
     * Labels of the list now shown, rebuilt by each load. An adapter keeps the list object it was
     * given, so replacing this field later does not change a sheet already built.
     */
    ArrayList<String> sheetNames;
    /**
     * The semester array parsed from the network or the cache; only its "sem" strings reach the
     * sheet.
     */
    JSONArray semesters;
    /**
     * The host context, cast in onAttach; it receives semester picks and image URI strings.
     */
    SelectionListener listener;

    /**
     * Callbacks the host must implement: a semester pick with its full stream name, or the URI
     * string of a chosen image file.
     */
    public interface SelectionListener {
        void onSemesterSelected(String semester,String stream);
        void onImageSelected(String fileName);
    }

    /**
     * A host that does not implement SelectionListener fails here with a ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (SelectionListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The preferences handle, the progress dialog and an empty sheetNames are created before
        // the cards get listeners, so a card click finds them ready.
        View view = inflater.inflate(R.layout.streamchoosefrag, container, false);
        sheetNames = new ArrayList<>();
        progressDialog = new ProgressDialog(getActivity());
        prefs = getActivity().getSharedPreferences("Semesters", Context.MODE_PRIVATE);

        downloadsLayout = view.findViewById(R.id.relative_layout_downloads);
        timeTableLayout = view.findViewById(R.id.relative_layout_time_table);
        cseLayout = view.findViewById(R.id.relative_layout_btech_cse);
        eceLayout = view.findViewById(R.id.relative_layout_btech_ece);
        bottomSheet = view.findViewById(R.id.bottomsheet);

        // Each card listener holds this fragment and calls back into the methods below.
        downloadsLayout.setOnClickListener(new ShowNotesClickListener(this));
        timeTableLayout.setOnClickListener(new ShowTimeTablesClickListener(this));
        cseLayout.setOnClickListener(new CseClickListener(this));
        eceLayout.setOnClickListener(new EceClickListener(this));

        return view;
    }

    /**
     * Called by the stream card listeners right after fetchSemesters. Touches outside the dialog
     * do not dismiss it, so it stays until populateSemesterSheet hides it.
     */
    void showProgress() {
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Loading. Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    /**
     * Matches the stream ignoring case, and any other stream sends nothing. Each call builds a new
     * Volley queue and a POST whose listeners report through populateSemesterSheet with the short
     * tag CSE or ECE. The stream string passed in becomes the cache key, so "B.Tech CS" from
     * CseClickListener is stored under exactly that key.
     */
    void fetchSemesters(String stream){
        try{
            if(stream.equalsIgnoreCase("B.Tech CS")){

                //POST request for the semesters of the stream
                CseSemesterRequest request = new CseSemesterRequest(SemesterFragment.this, Request.Method.POST, semesterUrl, new CseResponseListener(SemesterFragment.this,stream), new CseErrorListener(SemesterFragment.this,stream));

                //maintain a queue to execute request and pass the instance of the request
                Volley.newRequestQueue(getActivity()).add(request);
            }
            else if(stream.equalsIgnoreCase("B.Tech ECE")){
                // Same flow with the ECE request and listener classes.
                EceSemesterRequest request = new EceSemesterRequest(SemesterFragment.this, Request.Method.POST, semesterUrl, new EceResponseListener(SemesterFragment.this,stream), new EceErrorListener(SemesterFragment.this,stream));
                Volley.newRequestQueue(getActivity()).add(request);
            }

        }catch(Exception e){

        }
    }

    //Fetch semesters result
    void populateSemesterSheet(boolean success,String stream) {
        // Hiding the dialog first ends the spinner on both outcomes. Success lists sheetNames with
        // a click listener; failure shows an empty list under a no-connection message.
        progressDialog.hide();
        if(success==true){
            // Reads sheetNames, so the caller must fill it before this call.
            ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1,android.R.id.text1, sheetNames);
            View sheetView = LayoutInflater.from(this.getContext()).inflate(R.layout.bottom_sheet, bottomSheet, false);
            // The views are looked up on bottomSheet only after the new sheet view is added to it,
            // so they belong to this sheet.
            bottomSheet.showWithSheetView(sheetView);
            listView = bottomSheet.findViewById(R.id.list_bottom_sheet);
            headingView = bottomSheet.findViewById(R.id.textview_bottom_sheet_heading);
            messageView = bottomSheet.findViewById(R.id.textview_bottom_sheet_message);
            headingView.setText("Please Select A Semester");
            messageView.setText("");
            // Zero height collapses the unused message line.
            messageView.setHeight(0);
            listView.setAdapter(listAdapter);
            // Receives the short tag, such as CSE, which SemesterItemClickListener expands back to
            // a full stream name.
            listView.setOnItemClickListener(new SemesterItemClickListener(this,stream));
        }
        else {
            // A fresh empty list replaces whatever a partial parse left, so the failure sheet has
            // no rows.
            sheetNames = new ArrayList<String>();
            ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1,android.R.id.text1, sheetNames);
            View sheetView = LayoutInflater.from(this.getContext()).inflate(R.layout.bottom_sheet, bottomSheet, false);
            bottomSheet.showWithSheetView(sheetView);
            listView = bottomSheet.findViewById(R.id.list_bottom_sheet);
            headingView = bottomSheet.findViewById(R.id.textview_bottom_sheet_heading);
            messageView = bottomSheet.findViewById(R.id.textview_bottom_sheet_message);
            headingView.setText("No Internet Connection");
            messageView.setText("Please make sure that your device is connected to the internet");
            // No item listener is set here, since the list has no rows to tap.
            listView.setAdapter(listAdapter);
        }
    }

    /**
     * Inflates a fresh sheet and then fills it. DeleteConfirmListener calls loadOfflineNotes
     * directly instead, which refills the sheet already on screen.
     */
    void showNotes() {
        View sheetView = LayoutInflater.from(getContext()).inflate(R.layout.bottom_sheet, bottomSheet, false);
        bottomSheet.showWithSheetView(sheetView);
        loadOfflineNotes();
    }

    void loadOfflineNotes(){
        // Both loaders read the same app-specific Downloads directory: image names count as
        // timetables and every other file counts as notes.
        File folder = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        files = folder.listFiles();
        sheetNames = new ArrayList<String>();
        ArrayList<File> filesList = new ArrayList<File>();
        //Filter out timetables
        if(files.length>0){
            // For example, [a.pdf, t.JPG, u.Jpg] keeps a.pdf and u.Jpg. Only the four spellings
            // .jpg, .JPG, .jpeg and .JPEG count as images.
            for(int i=0;i<files.length;++i){
                if(files[i].getName().endsWith(".jpg")||files[i].getName().endsWith(".JPG")||files[i].getName().endsWith(".jpeg")||files[i].getName().endsWith(".JPEG")){
                    //Do nothing
                }
                else {
                    sheetNames.add(files[i].getName());
                    filesList.add(files[i]);
                }
            }
        }
        // Copies the kept files back so files[i] matches sheetNames.get(i). For example,
        // [a.pdf, t.jpg, b.ppt] becomes files [a.pdf, b.ppt].
        files = new File[filesList.size()];
        for(int i=0;i<filesList.size();++i){
            files[i] = filesList.get(i);
        }
        if(sheetNames.size()>0){
            ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1,android.R.id.text1, sheetNames);
            // Looked up again on every call because the delete path reuses the sheet on screen,
            // while showNotes inflates a new one.
            listView = bottomSheet.findViewById(R.id.list_bottom_sheet);
            headingView = bottomSheet.findViewById(R.id.textview_bottom_sheet_heading);
            messageView = bottomSheet.findViewById(R.id.textview_bottom_sheet_message);
            headingView.setText("Please Select A Subject");
            messageView.setText("Long press to delete a file");
            listView.setAdapter(listAdapter);
            setNoteListeners(listView);
        }
        else {
            ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1,android.R.id.text1, sheetNames);
            listView = bottomSheet.findViewById(R.id.list_bottom_sheet);
            headingView = bottomSheet.findViewById(R.id.textview_bottom_sheet_heading);
            messageView = bottomSheet.findViewById(R.id.textview_bottom_sheet_message);
            headingView.setText("No Offline Notes Available");
            messageView.setText("Please download notes to access them");
            listView.setAdapter(listAdapter);
        }
    }

    /**
     * A tap opens the file. A long press asks to delete it under the category Notes, which makes
     * DeleteConfirmListener reload this list.
     */
    void setNoteListeners(ListView listView){
        listView.setOnItemClickListener(new NoteItemClickListener(this));
        listView.setOnItemLongClickListener(new NoteLongClickListener(this));
    }

    /**
     * Inflates a fresh sheet, then fills it with the image files from the Downloads directory.
     */
    void showTimeTables(){
        View sheetView = LayoutInflater.from(getContext()).inflate(R.layout.bottom_sheet, bottomSheet, false);
        bottomSheet.showWithSheetView(sheetView);
        loadOfflineTimeTables();
    }

    /**
     * Mirror of loadOfflineNotes with the image test inverted: [a.pdf, t.jpg] keeps only t.jpg.
     * The copy into files keeps it aligned with sheetNames.
     */
    void loadOfflineTimeTables(){
        File folder = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        files = folder.listFiles();
        sheetNames = new ArrayList<String>();
        ArrayList<File> filesList = new ArrayList<File>();
        //Keep only timetables
        if(files.length>0){
            for(int i=0;i<files.length;++i){
                if(files[i].getName().endsWith(".jpg")||files[i].getName().endsWith(".JPG")||files[i].getName().endsWith(".jpeg")||files[i].getName().endsWith(".JPEG")){
                    sheetNames.add(files[i].getName());
                    filesList.add(files[i]);
                }
                else {
                    //Do nothing
                }
            }
        }
        files = new File[filesList.size()];
        for(int i=0;i<filesList.size();++i){
            files[i] = filesList.get(i);
        }
        if(sheetNames.size()>0){
            ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1,android.R.id.text1, sheetNames);
            listView = bottomSheet.findViewById(R.id.list_bottom_sheet);
            headingView = bottomSheet.findViewById(R.id.textview_bottom_sheet_heading);
            messageView = bottomSheet.findViewById(R.id.textview_bottom_sheet_message);
            headingView.setText("Please Select A Time Table/Datesheet");
            messageView.setText("Long press to delete a time table/datasheet");
            listView.setAdapter(listAdapter);
            setScheduleListeners(listView);
        }
        else {
            ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1,android.R.id.text1, sheetNames);
            listView = bottomSheet.findViewById(R.id.list_bottom_sheet);
            headingView = bottomSheet.findViewById(R.id.textview_bottom_sheet_heading);
            messageView = bottomSheet.findViewById(R.id.textview_bottom_sheet_message);
            headingView.setText("No Offline Time Tables/Datesheets Available");
            messageView.setText("Please download time tables/datesheets to view them");
            listView.setAdapter(listAdapter);
        }

    }

    /**
     * Taps go through FileItemClickListener, which passes images to the host. A long press tags
     * the file Schedule, so deleting it reloads the timetable list.
     */
    void setScheduleListeners(ListView listView){
        listView.setOnItemClickListener(new FileItemClickListener(SemesterFragment.this));
        listView.setOnItemLongClickListener(new ScheduleLongClickListener(SemesterFragment.this));
    }

    /**
     * Only the DELETE button removes the file; CANCEL leaves it in place. The category string
     * decides which list DeleteConfirmListener reloads afterwards.
     */
    void confirmDelete(String fileName,File file,String category) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
        dialogBuilder.setTitle("Delete File");
        dialogBuilder.setMessage("Are you sure you want to delete the file " + fileName);
        dialogBuilder.setPositiveButton("DELETE", new DeleteConfirmListener(this,file,category));
        dialogBuilder.setNegativeButton("CANCEL", new CancelClickListener(this));
        dialogBuilder.show();
    }
}
