package androidx.fragment.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** The app's shrunk name for Fragment: C onCreate, D onCreateView, m0 the container. */
public class l_2 extends Fragment {
    public ViewGroup m0;

    public void C(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View D(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        C(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        m0 = container;
        return D(inflater, container, savedInstanceState);
    }

    public final Context m() {
        return getContext();
    }

    public final void f0() {
        setRetainInstance(true);
    }
}
