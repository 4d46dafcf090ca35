/*
 * Checks two recyclerviewx pieces against footer Status objects whose click listener records the
 * value it receives into requests. PagingTrigger must ask for a page only when the attached
 * position is the footer row and the footer is loading. The footer view holders must set their
 * text, and the loading row must forward clicks. requests is an instance field, so each test
 * starts with an empty list.
 */
package com.brabenor.wpt;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.brabenor.wpt.recyclerviewx.AdapterDataSource;
import com.brabenor.wpt.recyclerviewx.PagingTrigger;
import com.brabenor.wpt.recyclerviewx.Status;
import com.brabenor.wpt.recyclerviewx.viewholder.FooterEndViewHolder;
import com.brabenor.wpt.recyclerviewx.viewholder.FooterLoadingViewHolder;
import com.cyrolix.master.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** recyclerviewx: the footer rows of each state and the next-page request when the list end attaches. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerViewXTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final List<Integer> requests = new ArrayList<>();

    private Status footer(int value) {
        Status status = new Status();
        // The $client suffix is Kotlin's mangled name for internal members, which lets this
        // same-module test call them.
        status.setValue$client(value);
        // Records whatever value the status passes when clicked; the assertions expect its own
        // footer value.
        status.setClickListener$client(requests::add);
        return status;
    }

    @Test
    public void theLoadingFooterAsksForTheNextPageOnlyWhenItAttachesAsTheLastRow() {
        Status footer = footer(Status.FOOTER_LOADING);
        AdapterDataSource dataSource = new AdapterDataSource();
        dataSource.submitList(Arrays.asList("order 1", "order 2", footer));
        PagingTrigger trigger = new PagingTrigger();

        // Position 1 is an ordinary row, not the last, so nothing is requested.
        trigger.onItemAttached(1, dataSource);
        assertEquals(Collections.emptyList(), requests);
        trigger.onItemAttached(2, dataSource);
        assertEquals(Collections.singletonList(Status.FOOTER_LOADING), requests);

        // Once the footer reads "no more", attaching the end asks for nothing.
        footer.setValue$client(Status.FOOTER_END);
        trigger.onItemAttached(2, dataSource);
        assertEquals(1, requests.size());
    }

    @Test
    public void footerRowsShowTheirStateAndTheLoadingRowForwardsClicks() {
        FrameLayout loadingRow = new FrameLayout(context);
        TextView loadingText = new TextView(context);
        // The holder writes its label into the child with this id, so the test row must carry it.
        loadingText.setId(R.id.textView);
        loadingRow.addView(loadingText);
        Status loading = footer(Status.FOOTER_LOADING);
        new FooterLoadingViewHolder(loadingRow).parse(loading, Collections.emptyList());
        assertEquals("加载中...", loadingText.getText().toString());
        loadingRow.performClick();
        assertEquals(Collections.singletonList(Status.FOOTER_LOADING), requests);

        TextView endRow = new TextView(context);
        new FooterEndViewHolder(endRow).parse(footer(Status.FOOTER_END), Collections.emptyList());
        assertEquals("没有更多", endRow.getText().toString());
    }
}
