package android.support.v4.b;

/**
 * Stand-in: the support library's FragmentManager, whose shrunk name the app never spells (it only
 * calls android.support.v7.a.m.f()); hands on to AndroidX's.
 */
public class FragmentManager {

    private final androidx.fragment.app.FragmentManager manager;

    public FragmentManager(androidx.fragment.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** beginTransaction */
    public af a() {
        return new af(manager.beginTransaction());
    }
}
