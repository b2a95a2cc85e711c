package android.support.v4.b;

import androidx.fragment.app.FragmentTransaction;

/** Stand-in: the support library's FragmentTransaction under its shrunk name, handing on to AndroidX's. */
public class af {

    private final FragmentTransaction transaction;

    af(FragmentTransaction transaction) {
        this.transaction = transaction;
    }

    /** add */
    public af a(int containerViewId, o fragment) {
        transaction.add(containerViewId, fragment);
        return this;
    }

    /** replace */
    public af b(int containerViewId, o fragment) {
        transaction.replace(containerViewId, fragment);
        return this;
    }

    /** setCustomAnimations */
    public af a(int enter, int exit, int popEnter, int popExit) {
        transaction.setCustomAnimations(enter, exit, popEnter, popExit);
        return this;
    }

    /** addToBackStack */
    public af a(String name) {
        transaction.addToBackStack(name);
        return this;
    }

    /** commit */
    public int a() {
        return transaction.commit();
    }
}
