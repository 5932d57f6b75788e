// Stand-in: local replacement of the JSON-RPC extension, which no registry serves.
package io.quarkiverse.jsonrpc.runtime.model;

import java.util.Objects;

/**
 * The two look-up keys of a method: {@code scope#method(sorted|param|names)} for named
 * parameters and {@code scope#method[count]} for positional ones.
 */
public class JsonRPCMethodName {

    private String name;
    private String orderedParameterKey;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderedParameterKey() {
        return orderedParameterKey;
    }

    public void setOrderedParameterKey(String orderedParameterKey) {
        this.orderedParameterKey = orderedParameterKey;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JsonRPCMethodName other && Objects.equals(name, other.name)
                && Objects.equals(orderedParameterKey, other.orderedParameterKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, orderedParameterKey);
    }
}
