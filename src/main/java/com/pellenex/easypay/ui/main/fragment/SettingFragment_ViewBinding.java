/*
 * Connects a SettingFragment to the views of its inflated layout and routes their clicks back to
 * it. The constructor looks up each id under source and stores typed views in the fragment's
 * fields. For each clickable id it keeps the raw View in a private field and attaches a debouncing
 * listener that forwards to target.onViewClicked. unbind undoes both halves: it nulls the
 * fragment's fields, detaches every listener and drops the private references, and it may run only
 * once per binding.
 */
package com.pellenex.easypay.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pellenex.easypay.R;
import com.pellenex.easypay.ui.main.widget.ArcView;
import com.pellenex.easypay.view.CircleImageView;
import com.pellenex.easypay.widget.SettingItemView;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the fragment's fields. It becomes null on the first unbind, which is
   * how a second call is detected.
   */
  private SettingFragment target;

  /**
   * Every view that receives a click listener is kept here so unbind can detach it. Some, from
   * svAddressView onward, have no matching field on the fragment, so these fields are their only
   * reference.
   */
  private View svLanguageView;
  private View svCurrencyView;
  private View civUserCodeView;
  private View ivUserCodeView;
  private View svCloudLoginView;
  private View rlCloudPwdView;
  private View svOutAccountView;
  private View svImportWalletView;
  private View svInvitationCodeView;
  private View svBackupWordView;
  private View rlLocalPwdView;
  private View svDeleteWalletView;
  private View svAddressView;
  private View tvCloudDataView;
  private View svPrivacyClauseView;
  private View svHelpCenterView;
  private View svProtocolView;
  private View svFeedbackView;
  private View svPwdSettingView;
  private View svMyView;
  private View imageRightView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    // A scratch variable reused by each block, which looks the view up, casts it into the fragment
    // field if there is one, records it in its private field and then attaches the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.sv_language, "field 'sv_language' and method 'onViewClicked'");
    target.sv_language = Utils.castView(view, R.id.sv_language, "field 'sv_language'", SettingItemView.class);
    svLanguageView = view;
    // All clickable views forward to the same onViewClicked, so the fragment must tell them apart
    // by the id of v. The debouncing listener drops any click that arrives before the previous
    // click's gate is re-enabled on the next main-loop pass. That gate is shared across all such
    // listeners, so two rows tapped in the same pass give one callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The call goes through the captured constructor parameter, not this.target. The listener
        // therefore keeps the fragment reachable until unbind removes it from the view.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_currency, "field 'sv_currency' and method 'onViewClicked'");
    target.sv_currency = Utils.castView(view, R.id.sv_currency, "field 'sv_currency'", SettingItemView.class);
    svCurrencyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This id is cast to CircleImageView, and iv_user_code below to ImageView. Both forward to the
    // same handler, so each reaches the fragment with its own id.
    view = Utils.findRequiredView(source, R.id.civ_user_code, "field 'civ_user_code' and method 'onViewClicked'");
    target.civ_user_code = Utils.castView(view, R.id.civ_user_code, "field 'civ_user_code'", CircleImageView.class);
    civUserCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_user_code, "field 'iv_user_code' and method 'onViewClicked'");
    target.iv_user_code = Utils.castView(view, R.id.iv_user_code, "field 'iv_user_code'", ImageView.class);
    ivUserCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These views only display content. findRequiredViewAsType looks them up and casts them in one
    // step, and they get no listener or private reference, so unbind only nulls their fields.
    target.tv_my_name = Utils.findRequiredViewAsType(source, R.id.tv_my_name, "field 'tv_my_name'", TextView.class);
    target.ll_cloud = Utils.findRequiredViewAsType(source, R.id.ll_cloud, "field 'll_cloud'", LinearLayout.class);
    target.ll_local = Utils.findRequiredViewAsType(source, R.id.ll_local, "field 'll_local'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sv_cloud_login, "field 'sv_cloud_login' and method 'onViewClicked'");
    target.sv_cloud_login = Utils.castView(view, R.id.sv_cloud_login, "field 'sv_cloud_login'", SettingItemView.class);
    svCloudLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rl_cloud_pwd and rl_local_pwd are cast to RelativeLayout rather than SettingItemView, so the
    // fragment's fields for them must have that type.
    view = Utils.findRequiredView(source, R.id.rl_cloud_pwd, "field 'rl_cloud_pwd' and method 'onViewClicked'");
    target.rl_cloud_pwd = Utils.castView(view, R.id.rl_cloud_pwd, "field 'rl_cloud_pwd'", RelativeLayout.class);
    rlCloudPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_out_account, "field 'sv_out_account' and method 'onViewClicked'");
    target.sv_out_account = Utils.castView(view, R.id.sv_out_account, "field 'sv_out_account'", SettingItemView.class);
    svOutAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_import_wallet, "field 'sv_import_wallet' and method 'onViewClicked'");
    target.sv_import_wallet = Utils.castView(view, R.id.sv_import_wallet, "field 'sv_import_wallet'", SettingItemView.class);
    svImportWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_invitation_code, "field 'sv_invitation_code' and method 'onViewClicked'");
    target.sv_invitation_code = Utils.castView(view, R.id.sv_invitation_code, "field 'sv_invitation_code'", SettingItemView.class);
    svInvitationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_backup_word, "field 'sv_backup_word' and method 'onViewClicked'");
    target.sv_backup_word = Utils.castView(view, R.id.sv_backup_word, "field 'sv_backup_word'", SettingItemView.class);
    svBackupWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_local_pwd, "field 'rl_local_pwd' and method 'onViewClicked'");
    target.rl_local_pwd = Utils.castView(view, R.id.rl_local_pwd, "field 'rl_local_pwd'", RelativeLayout.class);
    rlLocalPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_delete_wallet, "field 'sv_delete_wallet' and method 'onViewClicked'");
    target.sv_delete_wallet = Utils.castView(view, R.id.sv_delete_wallet, "field 'sv_delete_wallet'", SettingItemView.class);
    svDeleteWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like the views above, arcView and coord_container are bound for display only, with no click
    // handling.
    target.arcView = Utils.findRequiredViewAsType(source, R.id.arc_view, "field 'arcView'", ArcView.class);
    target.coord_container = Utils.findRequiredViewAsType(source, R.id.coord_container, "field 'coord_container'", ScrollView.class);
    // From here on, ids are bound only for clicks. The description names just the method, no
    // fragment field is set, and the private field is the only reference this class holds.
    view = Utils.findRequiredView(source, R.id.sv_address, "method 'onViewClicked'");
    svAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cloud_data, "method 'onViewClicked'");
    tvCloudDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_privacy_clause, "method 'onViewClicked'");
    svPrivacyClauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_help_center, "method 'onViewClicked'");
    svHelpCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_protocol, "method 'onViewClicked'");
    svProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_feedback, "method 'onViewClicked'");
    svFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_pwd_setting, "method 'onViewClicked'");
    svPwdSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_my, "method 'onViewClicked'");
    svMyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // WalletFragment's binding also uses image_right, but each binding searches under its own
    // source, so the two lookups are independent.
    view = Utils.findRequiredView(source, R.id.image_right, "method 'onViewClicked'");
    imageRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied into a local before the field is cleared, so the rest of the method can
    // still reach the fragment's fields.
    SettingFragment target = this.target;
    // A second unbind finds target already null and throws here, before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This clears every fragment field the constructor set, so the fragment keeps no views once
    // its layout is gone. Reading these fields after unbind gives null.
    target.sv_language = null;
    target.sv_currency = null;
    target.civ_user_code = null;
    target.iv_user_code = null;
    target.tv_my_name = null;
    target.ll_cloud = null;
    target.ll_local = null;
    target.sv_cloud_login = null;
    target.rl_cloud_pwd = null;
    target.sv_out_account = null;
    target.sv_import_wallet = null;
    target.sv_invitation_code = null;
    target.sv_backup_word = null;
    target.rl_local_pwd = null;
    target.sv_delete_wallet = null;
    target.arcView = null;
    target.coord_container = null;

    // Each listener is removed before its reference is dropped. The anonymous listeners capture
    // the fragment, so leaving them attached would keep it reachable from the views.
    svLanguageView.setOnClickListener(null);
    svLanguageView = null;
    svCurrencyView.setOnClickListener(null);
    svCurrencyView = null;
    civUserCodeView.setOnClickListener(null);
    civUserCodeView = null;
    ivUserCodeView.setOnClickListener(null);
    ivUserCodeView = null;
    svCloudLoginView.setOnClickListener(null);
    svCloudLoginView = null;
    rlCloudPwdView.setOnClickListener(null);
    rlCloudPwdView = null;
    svOutAccountView.setOnClickListener(null);
    svOutAccountView = null;
    svImportWalletView.setOnClickListener(null);
    svImportWalletView = null;
    svInvitationCodeView.setOnClickListener(null);
    svInvitationCodeView = null;
    svBackupWordView.setOnClickListener(null);
    svBackupWordView = null;
    rlLocalPwdView.setOnClickListener(null);
    rlLocalPwdView = null;
    svDeleteWalletView.setOnClickListener(null);
    svDeleteWalletView = null;
    // The click-only views follow the same rule: their listeners must be detached here because
    // nothing on the fragment refers to them.
    svAddressView.setOnClickListener(null);
    svAddressView = null;
    tvCloudDataView.setOnClickListener(null);
    tvCloudDataView = null;
    svPrivacyClauseView.setOnClickListener(null);
    svPrivacyClauseView = null;
    svHelpCenterView.setOnClickListener(null);
    svHelpCenterView = null;
    svProtocolView.setOnClickListener(null);
    svProtocolView = null;
    svFeedbackView.setOnClickListener(null);
    svFeedbackView = null;
    svPwdSettingView.setOnClickListener(null);
    svPwdSettingView = null;
    svMyView.setOnClickListener(null);
    svMyView = null;
    imageRightView.setOnClickListener(null);
    imageRightView = null;
  }
}
