/*
 * Submits paper p1 with two wrong answers through Tiku.submit, then opens ErrorBookActivity, whose
 * list field the tests read directly. The first test goes from the list to a pager with analysis
 * shown, removes both questions one at a time and checks the server count and the visible views.
 * The second takes the server offline during a removal and a reload, and checks that nothing is
 * lost or leaked.
 */
package com.ixneren.dxkt.modules.discovery.ui;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.ixneren.R;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.discovery.adapter.QuestionFragmentAdapter;
import com.ixneren.dxkt.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ErrorBookActivityTest {
    /** A paper with two wrong answers submitted, then the error book opened on them. */
    private static ErrorBookActivity openBook() throws Exception {
        TestServer.reset();
        Tiku.login("");
        // This submission leaves exactly two wrong questions, which is the count openBook waits
        // for.
        Tiku.submit("p1", Tiku.record("0 2 1", "[1,3,2]", "[1,2]", "[-1]"), 600);
        ErrorBookActivity book = Robolectric.buildActivity(ErrorBookActivity.class).setup().get();
        Tiku.until(() -> book.list.size() == 2);
        Tiku.layout(book);
        return book;
    }

    @Test
    public void wrongAnswersListedShownWithAnalysisAndRemoved() throws Exception {
        ErrorBookActivity book = openBook();
        RecyclerView rv = book.findViewById(R.id.recycleview);
        // Tapping row 1 opens the pager at item 1, with analysis shown on both questions.
        Tiku.click(rv.getChildAt(1));
        Tiku.layout(book);
        ViewPager pager = book.findViewById(R.id.viewpager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(1, pager.getCurrentItem());
        ClozeQuestionFragment cloze = (ClozeQuestionFragment) ((QuestionFragmentAdapter) pager.getAdapter()).getItem(1);
        ViewPager items = cloze.getView().findViewById(R.id.viewpager);
        View first = ((QuestionFragmentAdapter) items.getAdapter()).getItem(0).getView();
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_analysis).getVisibility());
        assertEquals("important 以元音开头，用 an。", ((TextView) first.findViewById(R.id.tv_analysis)).getText().toString());
        ChoiceQuestionFragment choice = (ChoiceQuestionFragment) ((QuestionFragmentAdapter) pager.getAdapter()).getItem(0);
        assertEquals(View.VISIBLE, choice.getView().findViewById(R.id.scroll_analysis).getVisibility());

        // Removes the question currently shown. The server list then holds one entry, and the
        // screen shows the success toast.
        Tiku.click(book.findViewById(R.id.tv_del_error));
        Tiku.until(() -> book.list.size() == 1);
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, RetrofitSingleton.getInstance().getsApiService().getErrorQuestionList("1").blockingFirst().getAsJsonArray("data").size());
        // Pressing back closes the pager and shows the list again.
        book.onBackPressed();
        assertEquals(View.VISIBLE, rv.getVisibility());

        // The list changed, so the view is laid out again before row 0 is clicked.
        Tiku.layout(book);
        Tiku.click(rv.getChildAt(0));
        Tiku.click(book.findViewById(R.id.tv_del_error));
        Tiku.until(() -> book.list.isEmpty());
        // Once the book is empty, the remove button is hidden and the list view stays visible.
        assertEquals(View.GONE, book.findViewById(R.id.tv_del_error).getVisibility());
        assertEquals(View.VISIBLE, rv.getVisibility());
    }

    @Test
    public void failedListAndRemoveAreReported() throws Exception {
        ErrorBookActivity book = openBook();
        // The first question is opened before going offline, so the removal targets it.
        Tiku.click(((RecyclerView) book.findViewById(R.id.recycleview)).getChildAt(0));
        List<Throwable> errors = TestServer.undelivered();
        TestServer.offline();
        try {
            Tiku.click(book.findViewById(R.id.tv_del_error));
            Tiku.until(() -> !errors.isEmpty() || "移除失败".equals(ShadowToast.getTextOfLatestToast()));
            // Reloading the book while offline has to fail without raising an undelivered error.
            Robolectric.buildActivity(ErrorBookActivity.class).setup();
            TestServer.settle();
        } finally {
            TestServer.online();
        }
        assertTrue(errors.toString(), errors.isEmpty());
        // The failed removal leaves both questions in the list.
        assertEquals(2, book.list.size());
    }
}
