package android.support.v4.b;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in: the support library's Fragment under the name a shrinker gave it. Each member the app
 * calls or overrides hands on to AndroidX's Fragment.
 */
public class o extends Fragment {

    @Override
    public void onAttach(Context context) {
        a(context);
    }

    /** onAttach */
    public void a(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** onCreateView */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** getArguments */
    public final Bundle b() {
        return getArguments();
    }

    /** setArguments */
    public final void b(Bundle arguments) {
        setArguments(arguments);
    }

    /** getContext */
    public final Context c() {
        return getContext();
    }

    /** getActivity */
    public final FragmentActivity d() {
        return getActivity();
    }

    /** getResources */
    public final Resources e() {
        return getResources();
    }

    /** startActivity */
    public final void a(Intent intent) {
        startActivity(intent);
    }
}
