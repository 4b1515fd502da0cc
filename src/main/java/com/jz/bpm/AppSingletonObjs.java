/*
 * Builds per-process objects once from the application context: a random run id, a map helper and
 * a form cache, and unregisters push on appExit. Only getApplicationContext() is stored, never the
 * passed Context itself.
 */
package com.jz.bpm;

import android.content.Context;

import com.jz.bpm.component.controller.JZPushManager;
import com.jz.bpm.component.function.map.JZMap;
import com.jz.bpm.module.form.data.cache.FormCache;
import com.jz.bpm.module.form.data.cache.FormCacheImpl;

import java.util.UUID;

public class AppSingletonObjs {
  String FormInstanceRunId = "";
  Context applicationContext;
  // Map
  JZMap jzMap;
  FormCache formCache;

  public AppSingletonObjs(Context applicationContext) {
    this.applicationContext = applicationContext.getApplicationContext();
    // A new random UUID for each instance; JZApplication builds one instance per onCreate, and
    // setFormInstanceRunId may replace the value later.
    FormInstanceRunId = UUID.randomUUID().toString();
    jzMap = new JZMap(this.applicationContext);
    formCache = new FormCacheImpl(this.applicationContext);
  }

  public String getFormInstanceRunId() {
    return FormInstanceRunId;
  }

  public void setFormInstanceRunId(String formInstanceRunId) {
    FormInstanceRunId = formInstanceRunId;
  }

  public void appExit() {
    JZPushManager.unregisterPush(applicationContext);
  }

  public FormCache getFormCache() {
    return formCache;
  }

  public JZMap getJzMap() {
    return jzMap;
  }
}
