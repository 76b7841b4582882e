/*
 * Hosts one AgreementFragment in the container view, passing on the url and title it received as
 * intent extras. start packs those extras under "name" (the title) and "url"; initView reads them
 * back into the public fields and adds the fragment. showFragment shows a fragment already added
 * or adds it to the container.
 */
package com.valvazo.base.login.view.activity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valvazo.base.R;
import com.valvazo.base.base.BaseSimpleActivity;
import com.valvazo.base.databinding.ActivityLoginAgreementBinding;
import com.valvazo.base.login.view.fragment.AgreementFragment;

public class AgreementActivity extends BaseSimpleActivity<ActivityLoginAgreementBinding> {
    @Override
    public void initView() {
        // Keys must match those written in start; "name" carries the title.
        title = getIntent().getStringExtra("name");
        url = getIntent().getStringExtra("url");
        // After recreation the fragment manager restores the existing fragment, so this check
        // keeps a second copy from being added on top.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            showFragment(AgreementFragment.newInstance(url, title));
        }
    }

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, AgreementActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("name", title);
        bundle.putString("url", url);
        intent.putExtras(bundle);
        // Starting an activity from a non-activity context such as the Application requires
        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
        if (context instanceof Application) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onError(Throwable e) {

    }

    public final void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.container, fragment);
        }
        // commit schedules the transaction rather than running it at once, so the fragment is not
        // yet attached when this returns.
        transaction.commit();
    }

    public String title;
    public String url;
}
