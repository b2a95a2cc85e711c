/*
 * Displays a single image whose location arrives as the "file" argument. The string goes through
 * Uri.parse, so it must already be a URI string, like the file URIs the list listeners pass to
 * onImageSelected. The arguments must be set before the view is created.
 */
package com.sytatia.thinkdiff.erudite;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class TimeTableFragment extends Fragment {

    private TouchImageView imageView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_time_table, container, false);

        Bundle bundle = this.getArguments();
        String filePath = bundle.getString("file");
        this.imageView = view.findViewById(R.id.imageView_time_table);
        imageView.setImageURI(Uri.parse(filePath));
        return view;
    }
}
