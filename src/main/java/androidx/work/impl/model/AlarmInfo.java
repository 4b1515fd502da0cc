/*
 * Room entity holding one alarm id per work spec; its work_spec_id column is both the primary key
 * and a foreign key to WorkSpec id, so deleting or changing that id cascades to this row.
 */
package androidx.work.impl.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.PrimaryKey;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

/**
 * A data class representing information about the alarm that is set for a work spec.
 */
@Entity(
        tableName = "alarmInfo",
        foreignKeys = @ForeignKey(entity = WorkSpec.class,
                parentColumns = "id",
                childColumns = "work_spec_id",
                onDelete = ForeignKey.CASCADE,
                onUpdate = ForeignKey.CASCADE)
)
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class AlarmInfo {
    /**
     * Being the primary key, this allows at most one alarm row per work spec.
     */
    @PrimaryKey
    @ColumnInfo(name = "work_spec_id")
    @NonNull
    public final String workSpecId;

    @ColumnInfo(name = "alarm_id")
    public final int alarmId;

    public AlarmInfo(@NonNull String workSpecId, int alarmId) {
        this.workSpecId = workSpecId;
        this.alarmId = alarmId;
    }

    @Override
    @SuppressWarnings({"SimplifiableIfStatement", "EqualsWhichDoesntCheckParameterClass"})
    public boolean equals(Object o) {
        if (this == o) return true;
        // Subclass instances never equal an AlarmInfo, since the exact runtime classes must match.
        if (o == null || getClass() != o.getClass()) return false;

        AlarmInfo alarmInfo = (AlarmInfo) o;

        if (alarmId != alarmInfo.alarmId) return false;
        return workSpecId.equals(alarmInfo.workSpecId);
    }

    @Override
    public int hashCode() {
        int result = workSpecId.hashCode();
        // Mixes both fields, e.g. a workSpecId hash of 10 and alarmId 3 give 31*10+3 = 313.
        result = 31 * result + alarmId;
        return result;
    }
}
