package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * Kind 3 runs text (the SQL) with the ids bound from 1 and reads epg_entries_temp rows. Kinds 4 to
 * 9 bind a series or movie page query filtered by several categories: text (the playlist) at 1,
 * then the category ids in list order.
 */
public final class BindArgs implements Function1 {
    public final String text;
    public final List values;
    public final int kind;

    public BindArgs(String text, List values, int kind) {
        this.text = text;
        this.values = values;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        if (this.kind == 3) {
            SQLiteStatement statement = ((SQLiteConnection) obj).prepare(this.text);
            try {
                int index = 1;
                for (Object id : this.values) {
                    statement.bindText(index, (String) id);
                    index++;
                }
                return EntityRowReader.readTempEpgEntries(statement);
            } finally {
                statement.close();
            }
        }
        SQLiteStatement statement = (SQLiteStatement) obj;
        statement.bindText(1, this.text);
        int index = 2;
        for (Object id : this.values) {
            statement.bindText(index, (String) id);
            index++;
        }
        return Unit.INSTANCE;
    }
}
