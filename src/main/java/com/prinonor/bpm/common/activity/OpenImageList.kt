/*
 * Opens ImageActivity with the given attachment list passed as an intent extra.
 */
package com.prinonor.bpm.common.activity

import android.content.Intent
import com.prinonor.bpm.ImageActivity
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel

private fun FaceTestActivity.openImageList(arrayList: ArrayList<JZAttachmentsModel>) {
    val intent = Intent(this@openImageList, ImageActivity::class.java)
    // The receiving activity reads the list back from the extras under the "attachmentList" key.
    intent.putExtra("attachmentList", arrayList)
    startActivity(intent)
}
