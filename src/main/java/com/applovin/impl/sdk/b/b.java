package com.applovin.impl.sdk.b;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.ad.e;
import com.applovin.impl.sdk.p;
import com.applovin.sdk.AppLovinSdkUtils;

/**
 * Helper to show {@link AlertDialog}s on the UI thread of an activity.
 */
public class b {
    private AlertDialog c ;
    private a d ;
    private final p a ;
    private final Activity b_3 ;

    public b(final Activity activity , final p sdk) {
        this.a = sdk ;
        this.b_3 = activity ;
    }

    /**
     * Show a non-cancelable dialog with a positive and a negative button and report the choice to the listener.
     */
    public void b() {

        // we must make sure the UI logic is run on the UI thread
        b_3.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                c = new AlertDialog.Builder(b_3)
                        .setTitle(a.a(com.applovin.impl.sdk.c.b.bK))
                        .setMessage(a.a(com.applovin.impl.sdk.c.b.bL))
                        .setCancelable(false)
                        .setPositiveButton(a.a(com.applovin.impl.sdk.c.b.bN),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog , int which) {
                                        d.a() ;
                                    }
                                })
                        .setNegativeButton(a.a(com.applovin.impl.sdk.c.b.bM),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog , int which) {
                                        d.b() ;
                                    }
                                }).show() ;
            }
        }) ;
    }

    /**
     * Check whether the dialog is visible.
     *
     * @return Returns {@code true} if the dialog is visible, otherwise {@code false}
     */
    public boolean c() {
        final AlertDialog dialog = this.c ;
        return dialog != null && dialog.isShowing() ;
    }

    /**
     * Set callback for the dialog.
     *
     * @param listener Receives the button clicks.
     */
    public void a(final a listener) {
        this.d = listener ;
    }

    /**
     * Disappear the dialog.
     *
     * @see AlertDialog#dismiss()
     */
    public void a() {
        b_3.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (c != null) c.dismiss() ;
            }
        }) ;
    }

    /**
     * Show a dialog for an ad.
     *
     * @param content The ad supplying the title, the message and the button text.
     * @param action  Work to perform right after clicking the PositiveBtn.
     */
    public void a(final e content , @Nullable final Runnable action) {
        b_3.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(b_3) ;
                builder.setTitle(content.an()) ;

                String message = content.ao() ;
                if (AppLovinSdkUtils.isValidString(message)) {
                    builder.setMessage(message) ;
                }
                builder.setPositiveButton(content.ap() ,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog , int which) {
                                if (action != null) {
                                    action.run() ;
                                }
                            }
                        }) ;
                builder.setCancelable(false) ;
                c = builder.show() ;
            }
        }) ;
    }

    /**
     * Callback for the buttons of the dialog shown by {@link #b()}.
     */
    public interface a {
        void a() ;

        void b() ;
    }
}
