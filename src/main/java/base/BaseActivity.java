package base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sets the layout from getLayoutId(), then hands on to onInit.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    protected void onInit(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        onInit(savedInstanceState);
    }
}
