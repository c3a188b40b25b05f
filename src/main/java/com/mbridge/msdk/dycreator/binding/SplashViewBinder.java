/*
 * Connects dynamically built splash views to ad data through four observer subjects fetched from
 * SubjectFactory: click, concrete binding, effect and report. bindViewModel hands the same
 * subjects to a view model, and each subscribe method registers an observer under the view's id.
 * When a subject publishes an AdTarget, that observer runs bindData, applyEffect or applyReport,
 * or attaches a click listener for its view. Shake handling keeps one ShakeListener in shared
 * state, created lazily and registered with ShakeManager. release clears subjects and drops the
 * singleton, so the next getInstance builds a fresh binder.
 */
package com.mbridge.msdk.dycreator.binding;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mbridge.msdk.dycreator.baseview.MBApkInfoView;
import com.mbridge.msdk.dycreator.baseview.MBFeedBack;
import com.mbridge.msdk.dycreator.baseview.MBLogoTextView;
import com.mbridge.msdk.dycreator.baseview.MBSplashClickView;
import com.mbridge.msdk.dycreator.baseview.MBSplashShakeView;
import com.mbridge.msdk.dycreator.baseview.inter.InterBase;
import com.mbridge.msdk.dycreator.binding.response.SplashResData;
import com.mbridge.msdk.dycreator.bridge.MBSplashData;
import com.mbridge.msdk.dycreator.bus.EventBus;
import com.mbridge.msdk.dycreator.factory.SubjectFactory;
import com.mbridge.msdk.dycreator.layout.DyActionUtils;
import com.mbridge.msdk.dycreator.listener.action.EAction;
import com.mbridge.msdk.dycreator.model.data.AdTarget;
import com.mbridge.msdk.dycreator.observer.BaseSubject;
import com.mbridge.msdk.dycreator.observer.ClickObserver;
import com.mbridge.msdk.dycreator.observer.ClickSubject;
import com.mbridge.msdk.dycreator.observer.ConcreteObserver;
import com.mbridge.msdk.dycreator.observer.ConcreteSubject;
import com.mbridge.msdk.dycreator.observer.EffectObserver;
import com.mbridge.msdk.dycreator.observer.EffectSubject;
import com.mbridge.msdk.dycreator.observer.ReportObserver;
import com.mbridge.msdk.dycreator.observer.ReportSubject;
import com.mbridge.msdk.dycreator.viewmodel.BaseViewModel;
import com.mbridge.msdk.dycreator.wrapper.DyOption;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.feedback.FeedBackManager;
import com.mbridge.msdk.foundation.same.image.ImageLoader;
import com.mbridge.msdk.foundation.tools.DeviceTools;
import com.mbridge.msdk.foundation.tools.LogTool;
import com.mbridge.msdk.shake.ShakeListener;
import com.mbridge.msdk.shake.ShakeManager;

import unnamed.StringDecoder;

public final class SplashViewBinder {
   /**
    * volatile lets the double-checked locking in getInstance publish a fully constructed binder to
    * other threads.
    */
   private static volatile SplashViewBinder instance;
   private BaseViewModel viewModel;
   private ConcreteSubject concreteSubject;
   private ClickSubject clickSubject;
   private EffectSubject effectSubject;
   private ReportSubject reportSubject;
   /**
    * The one shake listener shared by createShaker, applyEffect and onShake; once set it stays set
    * until release, so later createShaker calls reuse it.
    */
   private ShakeListener shaker;

   /**
    * Subjects are fetched once per binder; a view model bound later receives these same objects,
    * so its publications reach observers registered through this binder.
    */
   private SplashViewBinder() {
      this.concreteSubject = (ConcreteSubject)SubjectFactory.getInstance().getSubject(SubjectFactory.SubjectType.CONCRETE);
      this.clickSubject = (ClickSubject)SubjectFactory.getInstance().getSubject(SubjectFactory.SubjectType.CLICK);
      this.effectSubject = (EffectSubject)SubjectFactory.getInstance().getSubject(SubjectFactory.SubjectType.EFFECT);
      this.reportSubject = (ReportSubject)SubjectFactory.getInstance().getSubject(SubjectFactory.SubjectType.REPORT);
   }

   public static SplashViewBinder getInstance() {
      if (instance == null) {
         synchronized(SplashViewBinder.class) {
            // The second check inside the lock stops two threads that both saw null from building
            // two binders.
            if (instance == null) {
               instance = new SplashViewBinder();
            }
         }
      }

      return instance;
   }

   /**
    * Passing null clears the stored model and skips the subject wiring.
    */
   public final void bindViewModel(BaseViewModel model) {
      this.viewModel = model;
      if (this.viewModel != null) {
         this.viewModel.setClickSubject(this.clickSubject);
         this.viewModel.setConcreteSubject(this.concreteSubject);
         this.viewModel.setEffectSubject(this.effectSubject);
         this.viewModel.setReportSubject(this.reportSubject);
      }

   }

   public final void subscribeClick(final View view) {
      try {
         // Only InterBase views with a non-empty action descriptor take part; a null or empty
         // descriptor means no click handling.
         if (view != null && view instanceof InterBase) {
            String actionDes = ((InterBase)view).getActionDes();
            if (TextUtils.isEmpty(actionDes)) {
               return;
            }

            // Only descriptors with this prefix register a click observer; other descriptors
            // register nothing.
            if (actionDes.startsWith(StringDecoder.decode("", ""))) {
               ClickObserver observer = new ClickObserver() {
                  @Override
                  public final void update(Object data) {
                     if (data == null) {
                        return;
                     }

                     try {
                        // The listener is attached only when DyActionUtils reports click-screen
                        // enabled for this view and ad; otherwise the view keeps any listener it
                        // already had.
                        if (DyActionUtils.isClickScreenEnabled(view, (AdTarget)data)) {
                           SplashViewBinder.applyClick(SplashViewBinder.this, view, data);
                        }
                     } catch (Exception e) {
                        LogTool.d(StringDecoder.decode("", ""), e.getMessage());
                     }

                  }
               };
               int id = view.getId();
               ClickSubject subject = this.clickSubject;
               if (subject != null) {
                  subject.register(observer, id);
               }
            } else if (!actionDes.equals(StringDecoder.decode("", "")) && !actionDes.equals(StringDecoder.decode("", ""))) {
               actionDes.equals(StringDecoder.decode("", ""));
            }
         }
      } catch (Exception e) {
         LogTool.d(StringDecoder.decode("", ""), e.getMessage());
      }

   }

   public static void applyClick(SplashViewBinder binder, View view, Object data) {
      if (view != null && data != null && data instanceof AdTarget) {
         // Each call installs a new ClickBindingListener, replacing whatever listener the view
         // held; data that is not an AdTarget leaves the view unchanged.
         view.setOnClickListener(new ClickBindingListener((AdTarget)data));
      }

   }

   public final void subscribeBinding(final View view) {
      // The observer keeps the view captured here; updates for views that are not InterBase are
      // ignored, and binding failures are logged instead of reaching the subject.
      ConcreteObserver observer = new ConcreteObserver() {
         @Override
         public final void update(Object data) {
            try {
               if (view instanceof InterBase) {
                  SplashViewBinder.bindData(SplashViewBinder.this, (InterBase)view, data);
               }
            } catch (Exception e) {
               LogTool.d(StringDecoder.decode("", ""), e.getMessage());
            }

         }
      };
      int id = view.getId();
      BaseSubject subject = this.concreteSubject;
      if (subject != null) {
         subject.register(observer, id);
      }

   }

   public final void subscribeEffect(final View view) {
      // Same pattern as subscribeBinding, but registered on the effect subject and running
      // applyEffect.
      EffectObserver observer = new EffectObserver() {
         @Override
         public final void update(Object data) {
            try {
               if (view instanceof InterBase) {
                  SplashViewBinder.applyEffect(SplashViewBinder.this, (InterBase)view, data);
               }
            } catch (Exception e) {
               LogTool.d(StringDecoder.decode("", ""), e.getMessage());
            }

         }
      };
      int id = view.getId();
      BaseSubject subject = this.effectSubject;
      if (subject != null) {
         subject.register(observer, id);
      }

   }

   public final void subscribeReport(final View view) {
      // Same pattern again on the report subject, running applyReport.
      ReportObserver observer = new ReportObserver() {
         @Override
         public final void update(Object data) {
            try {
               if (view instanceof InterBase) {
                  SplashViewBinder.applyReport(SplashViewBinder.this, (InterBase)view, data);
               }
            } catch (Exception e) {
               LogTool.d(StringDecoder.decode("", ""), e.getMessage());
            }

         }
      };
      int id = view.getId();
      BaseSubject subject = this.reportSubject;
      if (subject != null) {
         subject.register(observer, id);
      }

   }

   /**
    * Reads a value from the ad data with the view's bind descriptor and applies it by view kind:
    * ViewGroups are the click and shake containers, TextViews get text, and ImageViews get a
    * resource id or a URL loaded asynchronously. data is cast to AdTarget, so any other type
    * throws, and the exception is caught and printed.
    */
   public static void bindData(SplashViewBinder binder, InterBase base, Object data) {
      if (base != null && data != null) {
         String bindDataDes = base.getBindDataDes();
         if (!TextUtils.isEmpty(bindDataDes)) {
            try {
               // A null value leaves the view untouched.
               Object value = DyActionUtils.invokeNoArgMethod(data, bindDataDes);
               if (value != null) {
                  if (base instanceof ViewGroup) {
                     ViewGroup group = (ViewGroup)base;
                     AdTarget target = (AdTarget)data;
                     // When the flags allow the click view but the value's text is empty, its
                     // visibility is left as it was; when they do not, it is set GONE.
                     if (group instanceof MBSplashClickView) {
                        // the click button only shows when the shake view does not
                        if (target.getEffectData() != null && target.getEffectData().isClickButtonVisible() && !target.getEffectData().isShakeVisible()) {
                           if (!TextUtils.isEmpty(value.toString())) {
                              group.setVisibility(0);
                              ((MBSplashClickView)group).initView(value.toString());
                           }
                        } else {
                           group.setVisibility(8);
                        }
                     }

                     // Visibility depends only on the shake flag, so with shake on this view shows
                     // while the click view above is hidden; missing effect data hides both.
                     if (group instanceof MBSplashShakeView) {
                        if (target.getEffectData() != null && target.getEffectData().isShakeVisible()) {
                           if (!TextUtils.isEmpty(value.toString())) {
                              group.setVisibility(0);
                              ((MBSplashShakeView)group).initView(value.toString());
                           }
                        } else {
                           group.setVisibility(8);
                        }
                     }
                  } else if (base instanceof View) {
                     View view = (View)base;
                     AdTarget target = (AdTarget)data;

                     try {
                        if (view instanceof TextView) {
                           // Each occurrence of the decoded marker in the value becomes a newline,
                           // so one bound string can span several lines.
                           try {
                              ((TextView)view).setText(String.valueOf(value).replace(StringDecoder.decode("", ""), "\n"));
                           } catch (Exception e) {
                              e.printStackTrace();
                           }
                        } else if (view instanceof ImageView) {
                           // An Integer is taken as a drawable resource id and set directly.
                           if (value instanceof Integer) {
                              ((ImageView)view).setImageResource((Integer)value);
                           }

                           if (value instanceof String) {
                              // A String is taken as an image URL; the load is asynchronous, and
                              // BitmapLoadCallback styles the view when it ends, using the same
                              // target for orientation.
                              ImageLoader.getInstance(AppInfoManager.getInstance().getContext()).load(value.toString(), new BitmapLoadCallback(binder, target, view));
                           }
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

      }
   }

   /**
    * Applies descriptor-driven effects: shake registration and APK info visibility for containers,
    * and countdown text, feedback visibility and logo for plain views. Unlike bindData it reads
    * the descriptor and the effect flags, not a bound value.
    */
   public static void applyEffect(SplashViewBinder binder, InterBase base, Object data) {
      if (base != null && data != null) {
         String effectDes = base.getEffectDes();
         if (!TextUtils.isEmpty(effectDes)) {
            try {
               if (base instanceof ViewGroup) {
                  ViewGroup group = (ViewGroup)base;
                  AdTarget target = (AdTarget)data;
                  if (effectDes != null) {
                     if (effectDes.equals(StringDecoder.decode("", "")) && group instanceof MBSplashShakeView) {
                        if (target.getEffectData().isShakeVisible()) {
                           // Any earlier listener is unregistered before registering; createShaker
                           // hands back the stored listener when one exists, so the same object is
                           // registered again.
                           if (binder.shaker != null) {
                              ShakeManager.getInstance().unregister(binder.shaker);
                           }

                           ShakeManager.getInstance().register(binder.createShaker(group, (MBSplashData)target));
                        } else if (binder.shaker != null) {
                           ShakeManager.getInstance().unregister(binder.shaker);
                        }
                     }

                     if (effectDes.equals(StringDecoder.decode("", "")) && group instanceof MBApkInfoView) {
                        // Three outcomes: flag off gives GONE; flag on with non-empty app info
                        // gives VISIBLE; flag on without app info gives INVISIBLE, which keeps the
                        // view's layout space.
                        if (target.getEffectData().isApkInfoVisible()) {
                           if (target instanceof MBSplashData && !TextUtils.isEmpty(((MBSplashData)target).getAppInfo())) {
                              group.setVisibility(0);
                           } else {
                              group.setVisibility(4);
                           }
                        } else {
                           group.setVisibility(8);
                        }
                     }

                     effectDes.equals(StringDecoder.decode("", ""));
                  }
               } else if (base instanceof View) {
                  View view = (View)base;
                  if (effectDes != null) {
                     AdTarget target = (AdTarget)data;
                     if (effectDes.equals(StringDecoder.decode("", "")) && view instanceof TextView) {
                        // The view's current text is the template that appendUnitValue extends
                        // with the countdown value; it is also passed to CountDownTextListener
                        // with the skip flag and language.
                        String text = (String)((TextView)view).getText();
                        String language = DeviceTools.getLanguage(view.getContext());
                        DyOption effectData = target.getEffectData();
                        // The defaults of no skip and 5 apply only when the ad carries no effect
                        // data.
                        boolean canSkip = false;
                        int countDownTime = 5;
                        if (effectData != null) {
                           canSkip = effectData.isCanSkip();
                           countDownTime = effectData.getCountDownTime();
                        }

                        ((TextView)view).setText(DyActionUtils.appendUnitValue(canSkip, countDownTime, text, language));
                        ((AdTarget)data).getEffectData().setDyCountDownListenerWrapper(new CountDownTextListener(binder, canSkip, text, language, view));
                     }

                     effectDes.equals(StringDecoder.decode("", ""));
                     if (effectDes.equals(StringDecoder.decode("", ""))) {
                        if (view instanceof MBFeedBack) {
                           // Feedback visibility follows the global FeedBackManager config, not
                           // the ad.
                           if (FeedBackManager.getInstance().isConfigEnabled()) {
                              view.setVisibility(0);
                           } else {
                              view.setVisibility(8);
                           }
                        }

                        // Clearing all four compound drawables removes the logo image while the
                        // text stays.
                        if (view instanceof MBLogoTextView && target.getEffectData() != null && !target.getEffectData().isLogoVisible()) {
                           ((MBLogoTextView)view).setCompoundDrawables(null, null, null, null);
                        }
                     }
                  }
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

      }
   }

   /**
    * Only a non-empty report descriptor plus an AdTarget with bind data leads to setDynamicReport;
    * every other input is ignored.
    */
   public static void applyReport(SplashViewBinder binder, InterBase base, Object data) {
      if (base != null && data != null) {
         String reportDes = base.getReportDes();
         if (!TextUtils.isEmpty(reportDes)) {
            try {
               if (data instanceof AdTarget && ((AdTarget)data).getBindData() != null) {
                  base.setDynamicReport(reportDes, ((AdTarget)data).getBindData());
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

      }
   }

   /**
    * synchronized, so two release calls on one binder do not interleave; nulling instance makes
    * the next getInstance create a new binder that fetches subjects again.
    */
   public final synchronized void release() {
      BaseSubject subject = this.clickSubject;
      if (subject != null) {
         subject.clear();
      }

      subject = this.concreteSubject;
      if (subject != null) {
         subject.clear();
      }

      subject = this.effectSubject;
      if (subject != null) {
         subject.clear();
      }

      if (this.viewModel != null) {
         this.viewModel = null;
      }

      if (this.shaker != null) {
         this.shaker = null;
      }

      if (instance != null) {
         instance = null;
      }

   }

   /**
    * Builds the listener at most once per binder: if one is already stored, shake is hidden or the
    * data is null, it returns the stored field, which may still be null.
    */
   private ShakeListener createShaker(final View view, final MBSplashData splashData) {
      if (splashData != null) {
         try {
            DyOption dyOption = splashData.getDyOption();
            if (dyOption != null && dyOption.isShakeVisible() && this.shaker == null) {
               // shake time is configured in seconds
               this.shaker = new ShakeListener(dyOption.getShakeStrenght(), dyOption.getShakeTime() * 1000) {
                  @Override
                  public final void onShake() {
                     if (view != null) {
                        try {
                           // only react while the view is actually on screen
                           if (view.getGlobalVisibleRect(new Rect())) {
                              // The shake is reported like a click: click type 4 and the DOWNLOAD
                              // action are set on the splash data, which is posted on the default
                              // EventBus.
                              SplashResData resData = new SplashResData();
                              splashData.setClickType(4);
                              resData.setBaseViewData(splashData);
                              resData.seteAction(EAction.DOWNLOAD);
                              EventBus.getDefault().post(resData);
                              // The listener unregisters itself after one accepted shake, so each
                              // registration yields one event; the field stays set, so a later
                              // applyEffect can register it again.
                              ShakeManager.getInstance().unregister(SplashViewBinder.getShaker(SplashViewBinder.this));
                           }
                        } catch (Exception e) {
                           LogTool.d(StringDecoder.decode("", ""), e.getMessage());
                        }
                     }

                  }
               };
            }
         } catch (Exception e) {
            LogTool.d(StringDecoder.decode("", ""), e.getMessage());
         }
      }

      return this.shaker;
   }

   /**
    * Static accessor the shake callback uses to reach the current listener field.
    */
   public static ShakeListener getShaker(SplashViewBinder binder) {
      return binder.shaker;
   }
}
