/*
 * Base for title-less dialogs whose content view is inflated from the subclass's layout while the
 * dialog is built.
 */
package com.calbedor.wsga.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * 对话框基类：构造时即加载子类给出的布局，子类的属性初始化可直接从 mView 查找控件
 */
public abstract class BaseDialog extends android.app.Dialog {

    protected View mView;

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This runs inside the base constructor, before subclass fields are initialised, so
        // setContentLayout must not read them.
        mView = LayoutInflater.from(context).inflate(setContentLayout(), null);
        setContentView(mView);
    }

    /**
     * The dialog's layout resource.
     */
    protected abstract int setContentLayout();
}
