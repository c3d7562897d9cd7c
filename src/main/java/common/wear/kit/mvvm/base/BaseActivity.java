package common.wear.kit.mvvm.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.wearable.mvvm.base.BaseViewModel;

import java.lang.reflect.ParameterizedType;

/**
 * A screen bound to its layout and to a view model of the second type argument, which it creates
 * with the Application and hands its lifecycle to.
 */
public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends Activity {

    public V mBinding;

    public VM mViewModel;

    /** @return the layout id of this screen */
    public abstract int initContentView(Bundle savedInstanceState);

    /** @return the binding variable id under which the view model is set */
    public abstract int initVariableId();

    public void initData() {
    }

    public boolean isKeepScreenOn() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isKeepScreenOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        mBinding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));
        mViewModel = createViewModel();
        mViewModel.activity = this;
        refreshLayout();
        AppManager.getInstance().addActivity(this);
        initData();
    }

    /** Sets the view model on the binding again, so that every view is bound anew. */
    public void refreshLayout() {
        mBinding.setVariable(initVariableId(), mViewModel);
    }

    @SuppressWarnings("unchecked")
    public VM createViewModel() {
        ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
        try {
            return ((Class<VM>) type.getActualTypeArguments()[1]).getConstructor(Application.class)
                    .newInstance(getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mViewModel.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mViewModel.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mViewModel.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }
}
