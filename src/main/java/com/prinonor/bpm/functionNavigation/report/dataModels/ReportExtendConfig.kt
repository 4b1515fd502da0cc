/*
 * Holds one flag, highlightWhenClickInMoblie, as an immutable data class with value equality.
 */
package com.prinonor.bpm.functionNavigation.report.dataModels

data class ReportExtendConfig(
    val highlightWhenClickInMoblie: Boolean
)
