/*
 * Binds a string symbol to its own BindingTable and feeds that table parsed models. The
 * constructor registers a new table under the symbol in the shared SymbolRegistry, lets the
 * subclass fill a handler map and binds it to the table, and a reused symbol makes the registry
 * throw. setValue skips a value equal to the last one, and otherwise parses it and passes the
 * model to table.update.
 */
package app.binding;

import androidx.annotation.NonNull;

import java.util.concurrent.ConcurrentHashMap;

import vh.ClassHandler;
import zh.BindingModel;

public abstract class SymbolBinding<T extends BindingModel> {
    public static final String TAG = "b";
    public BindingTable table;
    public String lastValue;
    public String symbol;

    public SymbolBinding(@NonNull String symbol) {
        this.symbol = symbol;
        // register runs inside this constructor, so the subclass's registerHandlers is called
        // before the subclass's own field initializers have run.
        register();
    }

    public final void requireSymbol() {
        if (symbol == null) {
            throw new RuntimeException("you must the call setSymbol first");
        }
    }

    public BindingTable getTable() {
        requireSymbol();
        return table;
    }

    public final void register() {

        requireSymbol();

        table = new BindingTable();
        SymbolRegistry.getInstance().register(symbol, table);

        ConcurrentHashMap<Class, ClassHandler> handlerMap = new ConcurrentHashMap<>();

        registerHandlers(handlerMap);

        table.bind(this, handlerMap);

    }

    public synchronized boolean setValue(@NonNull String value) {
        requireSymbol();

        if (value.equals(lastValue)) {
            return false;
        }
        lastValue = value;
        T model = parseValue(value);
        table.update(model);
        return true;
    }

    public abstract T parseValue(@NonNull String value);

    public abstract void registerHandlers(ConcurrentHashMap<Class, ClassHandler> handlerMap);

    public abstract boolean isEnabled();

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
