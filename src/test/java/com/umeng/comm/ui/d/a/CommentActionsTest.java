/*
 * Exercises the comment actions with real dialogs under Robolectric: l is built over a shared list
 * of two comments, actions run through confirm, and the list and manager.spamIds are compared
 * after each step.
 */
package com.umeng.comm.ui.d.a;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.umeng.comm.core.beans.Comment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** q closes the action dialog and asks to confirm; r then deletes the comment or reports it as spam; p deletes. */
@RunWith(RobolectricTestRunner.class)
public class CommentActionsTest {

    @Test
    public void deleteAndReportGoThroughConfirmation() {
        // setup() takes the activity through create, start and resume so dialogs built on it can
        // show.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Comment first = new Comment();
        first.id = "c1";
        Comment second = new Comment();
        second.id = "c2";
        // Copied into an ArrayList because Arrays.asList is fixed-size and removing from it would
        // throw.
        List<Comment> comments = new ArrayList<Comment>(Arrays.asList(first, second));
        l manager = new l(activity, comments);

        confirm(new q(manager, new Dialog(activity), true, first), "确定删除这条评论吗？");
        // Deleting c1 leaves only c2 in the shared list.
        assertEquals(Arrays.asList(second), comments);

        confirm(new q(manager, new Dialog(activity), false, second), "确定举报这条评论吗？");
        // Reporting c2 keeps it in the list and records its id in spamIds instead.
        assertEquals(Arrays.asList(second), comments);
        assertEquals(Arrays.asList("c2"), manager.spamIds);

        // p is invoked directly with the positive button and a null dialog; afterwards the list is
        // empty.
        new p(manager, second).onClick(null, DialogInterface.BUTTON_POSITIVE);
        assertTrue(comments.isEmpty());
    }

    /**
     * Shows the action's own dialog, clicks the action, expects that dialog gone and the newest
     * AlertDialog to carry the given message, then presses its positive button.
     */
    private static void confirm(q action, String message) {
        action.a.show();
        action.onClick(null);
        assertFalse(action.a.isShowing());
        AlertDialog confirmation = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(confirmation).getMessage().toString());
        confirmation.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Work posted while the button was handled runs only once the main looper idles, so
        // callers read the list after this.
        ShadowLooper.idleMainLooper();
    }
}
