package com.jz.bpm.module.report.ui.fragments;
public class ReportVerticalOldFragment { /*PLACEHOLDER*/ }
