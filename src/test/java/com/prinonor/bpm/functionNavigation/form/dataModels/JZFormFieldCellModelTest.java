/*
 * Checks the summary results of a list field. Summaries of types vand, vor, sum and average are
 * set as its count result array, and the rows are given as data maps.
 * countSubFormFieldsUsePassiveRule then writes each result back into its summary. A further test
 * decodes a formula stored as HTML.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** The summaries of a list field over its rows. */
@RunWith(RobolectricTestRunner.class)
public class JZFormFieldCellModelTest {
    private static JZSummaryModel summary(String fieldId, String countType) {
        // The summary's id names the row data key it reads, either checked or amount below.
        JZSummaryModel s = new JZSummaryModel("m1");
        s.setId(fieldId);
        s.setCountType(countType);
        return s;
    }

    private static JZSubFormCellModel row(boolean checked, String amount) {
        JZSubFormCellModel r = new JZSubFormCellModel();
        HashMap<String, Object> data = new HashMap<>();
        // The checked flag is stored as the string true or false.
        data.put("checked", String.valueOf(checked));
        data.put("amount", amount);
        r.setDataDic(data);
        return r;
    }

    @Test
    public void aFalseRowInALogicalAndStillLetsTheLaterSummariesCount() {
        JZSummaryModel allChecked = summary("checked", "vand");
        JZSummaryModel anyChecked = summary("checked", "vor");
        JZSummaryModel total = summary("amount", "sum");
        JZFormFieldCellModel list = new JZFormFieldCellModel();
        list.setCountResultArray(new ArrayList<>(Arrays.asList(allChecked, anyChecked, total)));
        list.setRealDataSource(new ArrayList<>(Arrays.asList(row(true, "10"), row(false, "5"))));

        // Computes the summaries over the rows set as the real data source.
        list.countSubFormFieldsUsePassiveRule(false, null, false);

        // With rows true and false, the logical and is 0 and the or is 1. Amounts 10 and 5 sum to
        // 15.0, so the false in the first summary does not stop the later ones.
        assertEquals("0", allChecked.getCountResult());
        assertEquals("1", anyChecked.getCountResult());
        assertEquals("15.0", total.getCountResult());
    }

    @Test
    public void theAverageOfWholeNumbersKeepsItsDecimals() {
        JZSummaryModel average = summary("amount", "average");
        JZFormFieldCellModel list = new JZFormFieldCellModel();
        list.setCountResultArray(new ArrayList<>(Arrays.asList(average)));
        list.setRealDataSource(new ArrayList<>(Arrays.asList(row(true, "1"), row(true, "2"))));

        list.countSubFormFieldsUsePassiveRule(false, null, false);

        // Rows 1 and 2 average to 1.5, not the 1 that whole-number division would give.
        assertEquals("1.5", average.getCountResult());
    }

    /** A stored formula's encoded comparisons outlive the tag removal; only the paragraph tags go. */
    @Test
    public void encodedComparisonsSurviveDecoding() {
        // The &lt; and &gt; entities become < and >, while the leading <p> and the trailing @@@p>
        // are stripped.
        String stored = "<p>IIF([a] &lt; 2, 3, 0) + IIF(4 &gt; [b], 6, 0)@@@p>";
        assertEquals("IIF([a] < 2, 3, 0) + IIF(4 > [b], 6, 0)", new JZFormFieldCellModel().decodeFormulation(stored));
    }
}
