package android.support.v7.a;

import android.support.v4.b.FragmentManager;

import androidx.appcompat.app.AppCompatActivity;

/** Stand-in: the support library's AppCompatActivity under its shrunk name, handing on to AndroidX's. */
public class m extends AppCompatActivity {

    /** getSupportFragmentManager */
    public FragmentManager f() {
        return new FragmentManager(getSupportFragmentManager());
    }
}
