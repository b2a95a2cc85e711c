/*
 * MainActivity keeps one container view and swaps fragments in it. On first creation it adds a
 * SemesterFragment. Through its SemesterFragment.SelectionListener methods it replaces that
 * fragment with a SubjectChooserFragment or a TimeTableFragment, putting each swap on the back
 * stack so Back returns to the earlier screen. The options menu opens a web page or a contact
 * dialog.
 */
package com.sytatia.thinkdiff.erudite;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

public class MainActivity extends AppCompatActivity implements SemesterFragment.SelectionListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // After a rotation the system restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new SemesterFragment())
                    .commit();
        }
    }

    @Override
    public void onSemesterSelected(String file,String keyValue){
        FragmentTransaction tx= getSupportFragmentManager().beginTransaction();
        Bundle bundle=new Bundle();
        bundle.putString("data",file);
        bundle.putString("stream", keyValue);
        SubjectChooserFragment subjectChooserFragment=new SubjectChooserFragment();
        subjectChooserFragment.setArguments(bundle);

        Log.d("status", file);
        // Animations must be set before replace() so they apply to it. The pop_enter and pop_exit
        // pair plays when this entry is popped off the back stack.
        tx.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        tx.replace(R.id.container,subjectChooserFragment);
        // Without this back stack entry, Back would leave the activity instead of restoring the
        // previous fragment.
        tx.addToBackStack(null);
        tx.commit();
    }

    @Override
    public void onImageSelected(String file) {
        Bundle bundle=new Bundle();
        // This path uses the key "file", not the "data" key used in onSemesterSelected.
        bundle.putString("file",file);
        TimeTableFragment ttFragment=new TimeTableFragment();
        ttFragment.setArguments(bundle);
        FragmentTransaction tx= getSupportFragmentManager().beginTransaction();
        tx.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        tx.replace(R.id.container, ttFragment);
        tx.addToBackStack(null);
        tx.commit();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // The flag starts as true so the two menu items handled here report it as consumed. Any
        // other id gets the result of the superclass.
        boolean handled=true;

        switch (id){
            case R.id.visit_website:
                openWebsite();
                break;
            case R.id.contact_us:
                showContactDialog();
                break;
            default:
                handled=super.onOptionsItemSelected(item);
        }

        return handled;
    }




    private void showContactDialog(){
        AlertDialog.Builder dialog=new AlertDialog.Builder(this);
        dialog.setTitle("Contact Us");
        // The message comes from a string resource, while the title and button labels are literal
        // text.
        dialog.setMessage(R.string.menu_contact_us);
        dialog.setPositiveButton("CONTACT US",new EmailClickListener(this));
        dialog.setNegativeButton("CANCEL",new EmptyClickListener(this));
        dialog.show();
    }

    private void openWebsite() {
        // ACTION_VIEW with an http URI lets the system choose which installed app shows the page.
        Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://www.website.example"));
        startActivity(intent);
    }
}
