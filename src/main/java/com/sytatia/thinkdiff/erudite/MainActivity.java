package com.sytatia.thinkdiff.erudite;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.b.af;
import android.support.v7.a.l;
import android.support.v7.a.m;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

public class MainActivity extends m implements SemesterFragment.SelectionListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // After a rotation the system restores the fragment itself.
        if (savedInstanceState == null) {
            f().a()
                    .a(R.id.container, new SemesterFragment())
                    .a();
        }
    }

    @Override
    public void onSemesterSelected(String file,String keyValue){
        af tx= f().a();
        Bundle bundle=new Bundle();
        // The file is stored under "data" and keyValue under "stream". Readers of this bundle must
        // use the same key strings.
        bundle.putString("data",file);
        bundle.putString("stream", keyValue);
        SubjectChooserFragment subjectChooserFragment=new SubjectChooserFragment();
        subjectChooserFragment.b(bundle);

        Log.d("status", file);
        tx.a(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        tx.b(R.id.container,subjectChooserFragment);
        tx.a(null);
        tx.a();
    }

    @Override
    public void onImageSelected(String file) {
        Bundle bundle=new Bundle();
        // The file is stored under the key "file". Readers of this bundle must use the same key
        // string.
        bundle.putString("file",file);
        TimeTableFragment ttFragment=new TimeTableFragment();
        ttFragment.b(bundle);
        af tx= f().a();
        tx.a(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        tx.b(R.id.container, ttFragment);
        tx.a(null);
        tx.a();
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true lets the menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Starts true so the two handled items report the click as consumed. Other ids return
        // whatever super returns.
        boolean what=true;

        switch (id){
            case R.id.visit_website:
                openWebsite();
                break;
            case R.id.contact_us:
                showContactDialog();
                break;
            default:
                what=super.onOptionsItemSelected(item);
        }

        return what;
    }




    private void showContactDialog(){
        l.a_2 dialog=new l.a_2(this);
        dialog.a("Contact Us");
        dialog.a(R.string.menu_contact_us);
        dialog.a("CONTACT US",new EmailClickListener(this));
        dialog.b("CANCEL",new EmptyClickListener(this));
        dialog.c();
    }

    private void openWebsite() {
        Intent intent=new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://www.website.example"));
        // startActivity throws ActivityNotFoundException when no installed app can handle this
        // ACTION_VIEW intent.
        startActivity(intent);
    }
}
