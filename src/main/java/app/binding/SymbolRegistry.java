/*
 * Process-wide singleton mapping each symbol to one BindingTable. register throws if the symbol
 * already has a table and lookup throws if it has none, so a symbol can be registered only once
 * and must be registered before any lookup.
 */
package app.binding;

import java.util.concurrent.ConcurrentHashMap;

public class SymbolRegistry {

    public static SymbolRegistry instance;

    public static synchronized SymbolRegistry getInstance() {
        if (instance == null) {
            instance = new SymbolRegistry();
        }
        return instance;
    }


    public ConcurrentHashMap<String, BindingTable> tables = new ConcurrentHashMap<>();

    public SymbolRegistry register(String symbol, BindingTable table) {
        if (tables.containsKey(symbol)) {
            throw new RuntimeException("the symbol has been used, u must name another symbol");
        }
        tables.put(symbol, table);
        return this;
    }

    public BindingTable lookup(String symbol) {
        BindingTable table = tables.get(symbol);
        if (table == null) {
            throw new RuntimeException("the symbol " + symbol + " has not been added ");
        }
        return table;
    }


}
