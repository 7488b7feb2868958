/*
 * Snapshots an APM event into an ApmEntity and hands it off when reported. report() notifies the
 * player delegate first, then queues the entity copy with ApmManager. Time, state, extras and the
 * report fields come from ApmBaseEvent, while the ApmDataType given at construction supplies the
 * type string.
 */
package com.zaltatro.ultimatetv.datacollect.apm;

import com.zaltatro.ultimatetv.datacollect.apm.player.ApmMgrDelegate;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ApmEventReport extends ApmBaseEvent {
   private ApmDataType dataType;

   private final ApmEntity buildEntity() {
      ApmEntity entity = new ApmEntity();
      entity.time = this.time;
      entity.state = this.state;
      entity.value = this.getValue();
      entity.detail = this.getDetail();
      entity.source = this.getSource();
      entity.reportLogId = this.reportLogId;
      entity.reportSessionId = this.reportSessionId;
      entity.reportTrigger = this.reportTrigger;
      entity.reportValue = this.reportValue;
      // The extras map is read once into a local; te, position and fs are expected to be Strings
      // in it, as the casts require, and stay null on the entity when extras is null.
      HashMap extras = this.extras;
      if (extras != null) {
         entity.extra = this.getExtra();
         entity.te = (String)extras.get("te");
         entity.position = (String)extras.get("position");
         entity.fs = (String)extras.get("fs");
      }

      return entity;
   }

   @Nullable
   public final String getTimeText() {
      int time = this.time;
      String text;
      // A negative time means unset: -1 gives null, while 0 gives "0".
      if (time >= 0) {
         text = String.valueOf(time);
      } else {
         text = null;
      }

      return text;
   }

   @Override
   public void report() {
      // The delegate receives the event itself, before the entity copy is built and queued.
      ApmMgrDelegate.getInstance().onPushApmStatic(this);
      ApmManager.Companion.getInstance().addApm(this.buildEntity());
   }

   @Override
   @NotNull
   public String getTypeString() {
      return String.valueOf(this.dataType.getType());
   }

   public ApmEventReport(@NotNull ApmDataType mEnum) {
      super();
      this.dataType = mEnum;
   }
}
