// Stand-in for androidx's Fragment under the shrunk name b.j.a.h that the app's screens extend.
// It hands each real callback on to the shrunk method the screens override, after setting t (the
// fragment manager) and i (the arguments); the shrunk helpers hand on to the real Fragment.
package b.j.a;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class h extends Fragment {

    /** The "called" flag that the screens set in their onActivityCreated. */
    public boolean I;

    /** The fragment manager that this fragment is added to. */
    public u t;

    /** The arguments Bundle. */
    public Bundle i;

    private void handOn() {
        t = getFragmentManager() == null ? null : new u(getFragmentManager());
        i = getArguments();
    }

    @Override
    public void onAttach(Context context) {
        handOn();
        a(context);
    }

    /** onAttach */
    public void a(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        handOn();
        return a(inflater, container, savedInstanceState);
    }

    /** onCreateView */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handOn();
        a(savedInstanceState);
    }

    /** onActivityCreated */
    public void a(Bundle savedInstanceState) {
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        a(menu);
    }

    /** onPrepareOptionsMenu */
    public void a(Menu menu) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        a(requestCode, permissions, grantResults);
    }

    /** onRequestPermissionsResult */
    public void a(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        a(requestCode, resultCode, data);
    }

    /** onActivityResult */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    /** startActivityForResult */
    public void a(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /** requestPermissions */
    public void a(String[] permissions, int requestCode) {
        requestPermissions(permissions, requestCode);
    }

    /** setHasOptionsMenu */
    public void c(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    /** getActivity */
    public FragmentActivity e() {
        return getActivity();
    }

    /** getContext */
    public Context i() {
        return getContext();
    }

    /** isAdded */
    public boolean v() {
        return isAdded();
    }
}
