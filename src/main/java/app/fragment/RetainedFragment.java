/*
 * Fragment that calls setRetainInstance(true) in onCreate, so the instance and its two public
 * fields outlive recreation of the host activity.
 */
package app.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.profiler.GetUserListUseCase;

public class RetainedFragment extends Fragment {
    public GetUserListUseCase imageLoader;

    public rx.subjects.PublishSubject subject;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRetainInstance(true);
    }
}
