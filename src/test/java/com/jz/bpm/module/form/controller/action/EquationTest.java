package com.jz.bpm.module.form.controller.action;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A stored formula compiled into the text that is evaluated. */
@RunWith(RobolectricTestRunner.class)
public class EquationTest {

    /** Encoded comparisons outlive the tag removal; only the paragraph tags go. */
    @Test
    public void encodedComparisonsSurviveTagRemoval() {
        String stored = "<p>IIF(1 &lt; 2, 3, 0) + IIF(4 &gt; 5, 6, 0)@@@p>";
        assertEquals("IIF(1 < 2, 3, 0) + IIF(4 > 5, 6, 0)", Equation.jzFormulationCompiler(stored));
    }
}
