/*
 * Resolves a layout resource id and an inflated root view into the matching binding object for the
 * data binding library. A static SparseIntArray first turns each R.layout id into a local id from
 * 1 to 24, which picks a case in getDataBinder. That case checks the root view's tag against the
 * layout's tag string ending in _0, maps the tagged views into an array, builds the binding,
 * clears view tags, attaches the binding to the root and calls invalidateAll; several layouts
 * instead hand the view straight to their binding's constructor. InnerLayoutIdLookup maps the
 * other way, from tag string to resource id, and InnerBrLookup turns property ids into names.
 */
package com.samsung.android.coldwalletservice;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.coldwalletservice.databinding.AuthFpDialogPinOptionBindingImpl;
import com.samsung.android.coldwalletservice.databinding.BackupCompleteFragmentBindingImpl;
import com.samsung.android.coldwalletservice.databinding.CommonBottomLayoutBinding;
import com.samsung.android.coldwalletservice.databinding.CommonBottomLayoutBindingImpl;
import com.samsung.android.coldwalletservice.databinding.CwEmptyActivityBindingImpl;
import com.samsung.android.coldwalletservice.databinding.DialogLayoutBindingImpl;
import com.samsung.android.coldwalletservice.databinding.ExplainFragmentBindingImpl;
import com.samsung.android.coldwalletservice.databinding.FpAuthDialogPersonalSignBindingImpl;
import com.samsung.android.coldwalletservice.databinding.FragmentIntroBindingImpl;
import com.samsung.android.coldwalletservice.databinding.FragmentNoticeContentBindingImpl;
import com.samsung.android.coldwalletservice.databinding.FragmentNoticeListBindingImpl;
import com.samsung.android.coldwalletservice.databinding.FragmentTncVersionsBindingImpl;
import com.samsung.android.coldwalletservice.databinding.HowToUseHeaderBindingImpl;
import com.samsung.android.coldwalletservice.databinding.HowToUseItemBindingImpl;
import com.samsung.android.coldwalletservice.databinding.NoticeListItemBindingImpl;
import com.samsung.android.coldwalletservice.databinding.PersonalSignBindingImpl;
import com.samsung.android.coldwalletservice.databinding.ResetConfirmBindingImpl;
import com.samsung.android.coldwalletservice.databinding.SelectBackupRecoveryPhraseFragmentBindingImpl;
import com.samsung.android.coldwalletservice.databinding.SettingsAboutcwBindingImpl;
import com.samsung.android.coldwalletservice.databinding.SetupCompleteBindingImpl;
import com.samsung.android.coldwalletservice.databinding.SetupFpAuthBindingImpl;
import com.samsung.android.coldwalletservice.databinding.SetupKeystoreBindingImpl;
import com.samsung.android.coldwalletservice.databinding.SetupTncDetailBindingImpl;
import com.samsung.android.coldwalletservice.databinding.TncVersionItemBindingImpl;
import com.samsung.android.coldwalletservice.databinding.TransactionConfirmNormalWorldBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.StringUtils;

/**
 * Extends the data binding DataBinderMapper; every lookup table here is static and filled once
 * when the class loads, and the class declares no instance fields, so all instances behave alike.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids run from 1 to 24 with none repeated. They start at 1 because SparseIntArray.get
   * returns 0 for a missing key, so 0 can only mean a layout this mapper does not know.
   */
  private static final int LAYOUT_AUTHFPDIALOGPINOPTION = 1;

  private static final int LAYOUT_BACKUPCOMPLETEFRAGMENT = 2;

  private static final int LAYOUT_COMMONBOTTOMLAYOUT = 3;

  private static final int LAYOUT_CWEMPTYACTIVITY = 4;

  private static final int LAYOUT_DIALOGLAYOUT = 5;

  private static final int LAYOUT_EXPLAINFRAGMENT = 6;

  private static final int LAYOUT_FPAUTHDIALOGPERSONALSIGN = 7;

  private static final int LAYOUT_FRAGMENTINTRO = 8;

  private static final int LAYOUT_FRAGMENTNOTICECONTENT = 9;

  private static final int LAYOUT_FRAGMENTNOTICELIST = 10;

  private static final int LAYOUT_FRAGMENTTNCVERSIONS = 11;

  private static final int LAYOUT_HOWTOUSEHEADER = 12;

  private static final int LAYOUT_HOWTOUSEITEM = 13;

  private static final int LAYOUT_NOTICELISTITEM = 14;

  private static final int LAYOUT_PERSONALSIGN = 15;

  private static final int LAYOUT_RESETCONFIRM = 16;

  private static final int LAYOUT_SELECTBACKUPRECOVERYPHRASEFRAGMENT = 17;

  private static final int LAYOUT_SETTINGSABOUTCW = 18;

  private static final int LAYOUT_SETUPCOMPLETE = 19;

  private static final int LAYOUT_SETUPFPAUTH = 20;

  private static final int LAYOUT_SETUPKEYSTORE = 21;

  private static final int LAYOUT_SETUPTNCDETAIL = 22;

  private static final int LAYOUT_TNCVERSIONITEM = 23;

  /**
   * The highest local id, 24, equals the initial capacity given to INTERNAL_LAYOUT_ID_LOOKUP and
   * to InnerLayoutIdLookup.keys, one slot per layout.
   */
  private static final int LAYOUT_TRANSACTIONCONFIRMNORMALWORLD = 24;

  /**
   * Keyed by R.layout resource id, valued by one of the local ids above. It is filled once by the
   * static block below and read by both getDataBinder overloads to decide whether a layout belongs
   * to this mapper.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

  static {
    // Each entry pairs a layout resource with its local id. A layout that is handled needs its
    // constant, a line here, a case in getDataBinder and a tag entry in InnerLayoutIdLookup;
    // without the line here the layout maps to 0 and getDataBinder returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.auth_fp_dialog_pin_option, LAYOUT_AUTHFPDIALOGPINOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.backup_complete_fragment, LAYOUT_BACKUPCOMPLETEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.common_bottom_layout, LAYOUT_COMMONBOTTOMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.cw_empty_activity, LAYOUT_CWEMPTYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_layout, LAYOUT_DIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.explain_fragment, LAYOUT_EXPLAINFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fp_auth_dialog_personal_sign, LAYOUT_FPAUTHDIALOGPERSONALSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro, LAYOUT_FRAGMENTINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notice_content, LAYOUT_FRAGMENTNOTICECONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notice_list, LAYOUT_FRAGMENTNOTICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tnc_versions, LAYOUT_FRAGMENTTNCVERSIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.how_to_use_header, LAYOUT_HOWTOUSEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.how_to_use_item, LAYOUT_HOWTOUSEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.notice_list_item, LAYOUT_NOTICELISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.personal_sign, LAYOUT_PERSONALSIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.reset_confirm, LAYOUT_RESETCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.select_backup_recovery_phrase_fragment, LAYOUT_SELECTBACKUPRECOVERYPHRASEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.settings_aboutcw, LAYOUT_SETTINGSABOUTCW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setup_complete, LAYOUT_SETUPCOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setup_fp_auth, LAYOUT_SETUPFPAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setup_keystore, LAYOUT_SETUPKEYSTORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.setup_tnc_detail, LAYOUT_SETUPTNCDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tnc_version_item, LAYOUT_TNCVERSIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.transaction_confirm_normal_world, LAYOUT_TRANSACTIONCONFIRMNORMALWORLD);
  }

  /**
   * Builds the binding for a single root view. The resource id becomes a local id, the view's tag
   * must name the same layout, and the matching case builds and primes the binding. Example:
   * R.layout.reset_confirm gives local id 16, so the tag must equal "layout/reset_confirm_0" or an
   * IllegalArgumentException is thrown.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId gives 0 from SparseIntArray.get, which skips the tag check and the
    // switch and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read before any case is chosen, so a known layout whose root carries no tag
      // fails with RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case compares a string literal with equals on the tag, so a tag that is not a
      // String, or one naming another layout, lands on that case's throw.
      switch(localizedLayoutId) {
        case  LAYOUT_AUTHFPDIALOGPINOPTION: {
          // Only the _0 suffix is accepted; any other tag for this layout reaches the throw below.
          if ("layout/auth_fp_dialog_pin_option_0".equals(tag)) {
            // mapBindings walks the view tree into an array of 14 slots; viewsWithIds lets it also
            // place views found by id. Slot 0 is cast to the root layout type here and in the
            // cases below.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 14, null, AuthFpDialogPinOptionBindingImpl.viewsWithIds);
            // The LinearLayout in slot 0 becomes the pinOptionLayout field, which is untagged on
            // the next line.
            AuthFpDialogPinOptionBindingImpl binding = new AuthFpDialogPinOptionBindingImpl(component, view, (LinearLayout) bindings[0]);
            // -1L sets all 64 flag bits, so every flag starts out dirty. This assignment comes
            // before the first invalidateAll() call.
            binding.dirtyFlags = -1L;
            // The tag on this view served only to place it in the mapped array; once the binding
            // holds it as a field the tag is cleared.
            binding.pinOptionLayout.setTag(null);
            // tags the root view with its binding
            view.setTag(2131296448, binding);
            // invalidateAll requests the first full rebind. It comes last so that every field, the
            // dirty flags and the root's binding tag are in place before any binding runs.
            binding.invalidateAll();
            return binding;
          }
          // Reached when the layout id is known but the tag differs; the message is built by
          // StringUtils.concat from the received tag and a fixed text.
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for auth_fp_dialog_pin_option is invalid. Received: "));
        }
        case  LAYOUT_BACKUPCOMPLETEFRAGMENT: {
          if ("layout/backup_complete_fragment_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, BackupCompleteFragmentBindingImpl.viewsWithIds);
            // Only slot 1 becomes a field, completeButton; the root in slot 0 has no field, so it
            // is untagged through a direct cast on the next lines.
            BackupCompleteFragmentBindingImpl binding = new BackupCompleteFragmentBindingImpl(component, view, (Button) bindings[1]);
            binding.dirtyFlags = -1L;
            binding.completeButton.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            // setRootTag attaches the binding to the root view, where the
            // auth_fp_dialog_pin_option and common_bottom_layout cases call view.setTag with an id
            // directly.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for backup_complete_fragment is invalid. Received: "));
        }
        case  LAYOUT_COMMONBOTTOMLAYOUT: {
          if ("layout/common_bottom_layout_0".equals(tag)) {
            // No viewsWithIds table is passed, so only the two tagged views are mapped, and both
            // become fields of the binding.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, null);
            CommonBottomLayoutBindingImpl binding = new CommonBottomLayoutBindingImpl(component, view, (ConstraintLayout) bindings[0], (Button) bindings[1]);
            binding.dirtyFlags = -1L;
            binding.bottomLayout.setTag(null);
            binding.actionButton.setTag(null);
            // tags the root view with its binding
            view.setTag(2131296448, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for common_bottom_layout is invalid. Received: "));
        }
        case  LAYOUT_CWEMPTYACTIVITY: {
          if ("layout/cw_empty_activity_0".equals(tag)) {
            // One slot covers only the root; the constructor takes no views from the array, and
            // the root is untagged by cast.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 1, null, null);
            CwEmptyActivityBindingImpl binding = new CwEmptyActivityBindingImpl(component, view, 0);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for cw_empty_activity is invalid. Received: "));
        }
        case  LAYOUT_DIALOGLAYOUT: {
          if ("layout/dialog_layout_0".equals(tag)) {
            // Five slots are mapped, yet this case reads only slot 0; the others are not passed to
            // the constructor here.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, DialogLayoutBindingImpl.viewsWithIds);
            DialogLayoutBindingImpl binding = new DialogLayoutBindingImpl(component, view, 0);
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for dialog_layout is invalid. Received: "));
        }
        case  LAYOUT_EXPLAINFRAGMENT: {
          if ("layout/explain_fragment_0".equals(tag)) {
            // includedLayouts makes mapBindings turn the include in slot 1 into its own
            // CommonBottomLayoutBinding instead of a plain View, which is why slot 1 is cast to
            // that binding type.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, ExplainFragmentBindingImpl.includedLayouts, ExplainFragmentBindingImpl.viewsWithIds);
            // Slots 3 and 5 are the TextViews passed in; slots 2 and 4 are mapped but not handed
            // to the constructor.
            ExplainFragmentBindingImpl binding = new ExplainFragmentBindingImpl(component, view, (CommonBottomLayoutBinding) bindings[1], (TextView) bindings[3], (TextView) bindings[5]);
            binding.dirtyFlags = -1L;
            // The included binding's mContainingBinding is set to this binding. This happens only when the
            // include was mapped; a null slot is left alone rather than dereferenced.
            ViewDataBinding included = binding.commonBottomLayout;
            if (included != null) {
              included.mContainingBinding = binding;
            }
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for explain_fragment is invalid. Received: "));
        }
        case  LAYOUT_FPAUTHDIALOGPERSONALSIGN: {
          if ("layout/fp_auth_dialog_personal_sign_0".equals(tag)) {
            // The view goes straight to the constructor, so any mapping, tag clearing or
            // invalidateAll for this layout happens inside FpAuthDialogPersonalSignBindingImpl;
            // nothing here touches dirty flags.
            return new FpAuthDialogPersonalSignBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fp_auth_dialog_personal_sign is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTINTRO: {
          if ("layout/fragment_intro_0".equals(tag)) {
            // Twenty-one slots are mapped. Slots 1 through 14 and slot 19 are passed on, and the
            // casts follow the constructor's parameter order rather than slot order, so slot 12
            // comes first.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 21, null, FragmentIntroBindingImpl.viewsWithIds);
            FragmentIntroBindingImpl binding = new FragmentIntroBindingImpl(component, view, (Button) bindings[12],
                (TextView) bindings[3], (TextView) bindings[5], (TextView) bindings[7], (TextView) bindings[2],
                (TextView) bindings[4], (TextView) bindings[6], (TextView) bindings[10], (TextView) bindings[11],
                (TextView) bindings[1], (TextView) bindings[9], (TextView) bindings[8],
                (SeslProgressBar) bindings[13], (ScrollView) bindings[14], (ScrollView) bindings[19]);
            binding.dirtyFlags = -1L;
            binding.actionButton.setTag(null);
            binding.titleText.setTag(null);
            binding.bodyText.setTag(null);
            binding.descriptionText.setTag(null);
            binding.footerText.setTag(null);
            binding.noteText.setTag(null);
            binding.stepOneText.setTag(null);
            binding.stepTwoText.setTag(null);
            binding.stepThreeText.setTag(null);
            binding.scrollView.setTag(null);
            binding.bottomScrollView.setTag(null);
            binding.subtitleText.setTag(null);
            binding.warningText.setTag(null);
            ((RelativeLayout) bindings[0]).setTag(null);
            binding.hintText.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_intro is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTNOTICECONTENT: {
          if ("layout/fragment_notice_content_0".equals(tag)) {
            // As with fp_auth_dialog_personal_sign, construction is left wholly to the
            // constructor.
            return new FragmentNoticeContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_notice_content is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTNOTICELIST: {
          if ("layout/fragment_notice_list_0".equals(tag)) {
            return new FragmentNoticeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_notice_list is invalid. Received: "));
        }
        case  LAYOUT_FRAGMENTTNCVERSIONS: {
          if ("layout/fragment_tnc_versions_0".equals(tag)) {
            // This binding class names its table VIEWS_WITH_IDS and its flags mDirtyFlags; each
            // case uses the names its own binding class declares.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, FragmentTncVersionsBindingImpl.VIEWS_WITH_IDS);
            FragmentTncVersionsBindingImpl binding = new FragmentTncVersionsBindingImpl(component, view, (RecyclerView) bindings[1]);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for fragment_tnc_versions is invalid. Received: "));
        }
        case  LAYOUT_HOWTOUSEHEADER: {
          if ("layout/how_to_use_header_0".equals(tag)) {
            // Two slots with no viewsWithIds table: slot 0 is the root and slot 1 the TextView
            // held as headerText.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, null);
            HowToUseHeaderBindingImpl binding = new HowToUseHeaderBindingImpl(component, view, (TextView) bindings[1]);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.headerText.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for how_to_use_header is invalid. Received: "));
        }
        case  LAYOUT_HOWTOUSEITEM: {
          if ("layout/how_to_use_item_0".equals(tag)) {
            return new HowToUseItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for how_to_use_item is invalid. Received: "));
        }
        case  LAYOUT_NOTICELISTITEM: {
          if ("layout/notice_list_item_0".equals(tag)) {
            return new NoticeListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for notice_list_item is invalid. Received: "));
        }
        case  LAYOUT_PERSONALSIGN: {
          if ("layout/personal_sign_0".equals(tag)) {
            return new PersonalSignBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for personal_sign is invalid. Received: "));
        }
        case  LAYOUT_RESETCONFIRM: {
          if ("layout/reset_confirm_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, ResetConfirmBindingImpl.VIEWS_WITH_IDS);
            // Five slots are mapped but only the root in slot 0 is used in this case; the
            // constructor takes no views from the array.
            ResetConfirmBindingImpl binding = new ResetConfirmBindingImpl(component, view, 0);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for reset_confirm is invalid. Received: "));
        }
        case  LAYOUT_SELECTBACKUPRECOVERYPHRASEFRAGMENT: {
          if ("layout/select_backup_recovery_phrase_fragment_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 5, null, SelectBackupRecoveryPhraseFragmentBindingImpl.VIEWS_WITH_IDS);
            // The slots are passed out of order: slot 2 is the first Button argument and slot 1
            // the second.
            SelectBackupRecoveryPhraseFragmentBindingImpl binding = new SelectBackupRecoveryPhraseFragmentBindingImpl(component, view, (Button) bindings[2], (Button) bindings[1]);
            binding.mDirtyFlags = -1L;
            binding.firstButton.setTag(null);
            binding.secondButton.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for select_backup_recovery_phrase_fragment is invalid. Received: "));
        }
        case  LAYOUT_SETTINGSABOUTCW: {
          if ("layout/settings_aboutcw_0".equals(tag)) {
            return new SettingsAboutcwBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for settings_aboutcw is invalid. Received: "));
        }
        case  LAYOUT_SETUPCOMPLETE: {
          if ("layout/setup_complete_0".equals(tag)) {
            // sIncludes makes slot 4 a CommonBottomLayoutBinding, which is linked back to this
            // binding the same way as in the explain_fragment case.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 14, SetupCompleteBindingImpl.sIncludes, SetupCompleteBindingImpl.sViewsWithIds);
            SetupCompleteBindingImpl binding = new SetupCompleteBindingImpl(component, view, (CommonBottomLayoutBinding) bindings[4],
                (TextView) bindings[6], (TextView) bindings[13], (TextView) bindings[1], (TextView) bindings[3],
                (LinearLayout) bindings[2]);
            binding.mDirtyFlags = -1L;
            ViewDataBinding included = binding.commonBottomLayout;
            if (included != null) {
              included.mContainingBinding = binding;
            }
            ((ConstraintLayout) bindings[0]).setTag(null);
            // Of the five plain views passed to the constructor, nextTips, scrollView and
            // progressEmail are untagged here along with the root.
            binding.nextTips.setTag(null);
            binding.scrollView.setTag(null);
            binding.progressEmail.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for setup_complete is invalid. Received: "));
        }
        case  LAYOUT_SETUPFPAUTH: {
          if ("layout/setup_fp_auth_0".equals(tag)) {
            // Seven slots are mapped and five views passed; each of the five and the root are
            // untagged below.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null, SetupFpAuthBindingImpl.sViewsWithIds);
            SetupFpAuthBindingImpl binding = new SetupFpAuthBindingImpl(component, view, (Button) bindings[4], (TextView) bindings[5],
                (TextView) bindings[2], (ImageView) bindings[1], (TextView) bindings[3]);
            binding.mDirtyFlags = -1L;
            binding.back.setTag(null);
            binding.description.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.headerTitle.setTag(null);
            binding.imageBg.setTag(null);
            binding.subDescription.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for setup_fp_auth is invalid. Received: "));
        }
        case  LAYOUT_SETUPKEYSTORE: {
          if ("layout/setup_keystore_0".equals(tag)) {
            // Nine slots are mapped and seven views passed, with slot 3 first and slot 5 second as
            // Buttons.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 9, null, SetupKeystoreBindingImpl.sViewsWithIds);
            SetupKeystoreBindingImpl binding = new SetupKeystoreBindingImpl(component, view, (Button) bindings[3], (Button) bindings[5],
                (TextView) bindings[6], (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[4],
                (TextView) bindings[7]);
            binding.mDirtyFlags = -1L;
            binding.cancel.setTag(null);
            binding.confirm.setTag(null);
            ((ScrollView) bindings[0]).setTag(null);
            binding.firstText.setTag(null);
            binding.forthText.setTag(null);
            binding.secondText.setTag(null);
            binding.thirdText.setTag(null);
            binding.labelMarkedAsterisk.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for setup_keystore is invalid. Received: "));
        }
        case  LAYOUT_SETUPTNCDETAIL: {
          if ("layout/setup_tnc_detail_0".equals(tag)) {
            return new SetupTncDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for setup_tnc_detail is invalid. Received: "));
        }
        case  LAYOUT_TNCVERSIONITEM: {
          if ("layout/tnc_version_item_0".equals(tag)) {
            // Two slots and no viewsWithIds: slot 0 is the LinearLayout root and slot 1 the
            // TextView held as version.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 2, null, null);
            TncVersionItemBindingImpl binding = new TncVersionItemBindingImpl(component, view, (TextView) bindings[1]);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.version.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for tnc_version_item is invalid. Received: "));
        }
        case  LAYOUT_TRANSACTIONCONFIRMNORMALWORLD: {
          if ("layout/transaction_confirm_normal_world_0".equals(tag)) {
            // Fifteen slots are mapped, but only the root in slot 0 is read; the constructor takes
            // no views from the array.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 15, null, TransactionConfirmNormalWorldBindingImpl.sViewsWithIds);
            TransactionConfirmNormalWorldBindingImpl binding = new TransactionConfirmNormalWorldBindingImpl(component, view, 0);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException(StringUtils.concat(tag, "The tag for transaction_confirm_normal_world is invalid. Received: "));
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP: each of the 24 cases above
    // either returns a binding or throws.
    return null;
  }

  /**
   * Overload for layouts inflated into several root views. For a known layout id it only checks
   * that the first view has a tag, throwing if not; it returns null for every input that does not
   * throw.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before views[0] is read, so an empty array returns null instead of raising
    // ArrayIndexOutOfBoundsException.
    if(views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Lists the mappers of libraries this module depends on, which the data binding runtime also
   * consults. It holds exactly one mapper, the base adapters one.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks up a property id in InnerBrLookup: 4 gives "isLoading", and an id outside 0 to 12 gives
   * null because SparseArray.get returns null for a missing key.
   */
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.keys.get(localId);
  }

  /**
   * Maps a tag such as "layout/setup_keystore_0" to R.layout.setup_keystore, the reverse of the
   * tag check in getDataBinder; an unknown or null tag gives 0.
   */
  public int getLayoutId(String tag) {
    Integer tmpVal = InnerLayoutIdLookup.keys.get(tag);
    // A missing key yields a null Integer, and unboxing that would throw NullPointerException, so
    // it is turned into 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Thirteen property names keyed by id 0 to 12; id 0, "_all", is the name data binding uses for a
   * change to every property at once.
   */
  public static class InnerBrLookup {
    static final SparseArray<String> keys = new SparseArray<String>(13);

    static {
      keys.put(0, "_all");
      keys.put(1, "effectiveDate");
      keys.put(2, "hasVC");
      keys.put(3, "isAgreeSendingLog");
      keys.put(4, "isLoading");
      keys.put(5, "isMultipleVersion");
      keys.put(6, "isSendingLog");
      keys.put(7, "item");
      keys.put(8, "notice");
      keys.put(9, "noticeItem");
      keys.put(10, "previousVersions");
      keys.put(11, "term");
      keys.put(12, "viewModel");
    }
  }

  /**
   * Keys are the same tag strings getDataBinder compares against, each ending in _0, so an edit to
   * one place needs the same edit in the other.
   */
  public static class InnerLayoutIdLookup {
    /**
     * A capacity of 24 gives a 32-bucket table with a resize threshold of 24 at the default load
     * factor, so the 24 puts below fit without a resize.
     */
    static final HashMap<String, Integer> keys = new HashMap<String, Integer>(24);

    static {
      // Each value is the key used for the same layout in INTERNAL_LAYOUT_ID_LOOKUP, so a tag can
      // be turned into a resource id and from there into a local id.
      keys.put("layout/auth_fp_dialog_pin_option_0", R.layout.auth_fp_dialog_pin_option);
      keys.put("layout/backup_complete_fragment_0", R.layout.backup_complete_fragment);
      keys.put("layout/common_bottom_layout_0", R.layout.common_bottom_layout);
      keys.put("layout/cw_empty_activity_0", R.layout.cw_empty_activity);
      keys.put("layout/dialog_layout_0", R.layout.dialog_layout);
      keys.put("layout/explain_fragment_0", R.layout.explain_fragment);
      keys.put("layout/fp_auth_dialog_personal_sign_0", R.layout.fp_auth_dialog_personal_sign);
      keys.put("layout/fragment_intro_0", R.layout.fragment_intro);
      keys.put("layout/fragment_notice_content_0", R.layout.fragment_notice_content);
      keys.put("layout/fragment_notice_list_0", R.layout.fragment_notice_list);
      keys.put("layout/fragment_tnc_versions_0", R.layout.fragment_tnc_versions);
      keys.put("layout/how_to_use_header_0", R.layout.how_to_use_header);
      keys.put("layout/how_to_use_item_0", R.layout.how_to_use_item);
      keys.put("layout/notice_list_item_0", R.layout.notice_list_item);
      keys.put("layout/personal_sign_0", R.layout.personal_sign);
      keys.put("layout/reset_confirm_0", R.layout.reset_confirm);
      keys.put("layout/select_backup_recovery_phrase_fragment_0", R.layout.select_backup_recovery_phrase_fragment);
      keys.put("layout/settings_aboutcw_0", R.layout.settings_aboutcw);
      keys.put("layout/setup_complete_0", R.layout.setup_complete);
      keys.put("layout/setup_fp_auth_0", R.layout.setup_fp_auth);
      keys.put("layout/setup_keystore_0", R.layout.setup_keystore);
      keys.put("layout/setup_tnc_detail_0", R.layout.setup_tnc_detail);
      keys.put("layout/tnc_version_item_0", R.layout.tnc_version_item);
      keys.put("layout/transaction_confirm_normal_world_0", R.layout.transaction_confirm_normal_world);
    }
  }
}
