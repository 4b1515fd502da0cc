/*
 * Declares a ViewModel with no state or methods of its own.
 */
package com.prinonor.bpm.viewmodel

import androidx.lifecycle.ViewModel

class FaceDetectViewModel : ViewModel()
