package base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.garralia.chromer.R;

/**
 * A page with a title bar. It inflates getLayoutId() (through its binding class when the layout has
 * one), then hands the view to initView.
 */
public abstract class BaseFragment extends Fragment {
    /** The activity this page is attached to. */
    protected Activity host;
    private ViewDataBinding binding;
    private TextView titleView;
    private View backView;

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        host = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        View view = binding != null ? binding.getRoot() : inflater.inflate(getLayoutId(), container, false);
        titleView = view.findViewById(R.id.title_bar_title);
        backView = view.findViewById(R.id.title_bar_back);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    /** The binding of the page's layout, or null when the layout has none. */
    public ViewDataBinding getBinding() {
        return binding;
    }

    protected void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /** Shows the title bar's back arrow with this click action. */
    protected void setNavigationClickListener(View.OnClickListener listener) {
        if (backView != null) {
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(listener);
        }
    }
}
