// Stand-in for WorkManager's WorkSpec entity: only the "id" column that AlarmInfo's foreign key names.
package androidx.work.impl.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class WorkSpec {
    @PrimaryKey
    @ColumnInfo(name = "id")
    @NonNull
    public String id;
}
