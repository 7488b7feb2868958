/*
 * Declares the calls a report sink accepts. Each one takes a topic value or name together with
 * ids, names, model fields or row and column positions. Other calls take a single key and value,
 * or a HashMap of parameters. reportLegacyEvent is marked deprecated.
 */
package app.report3;

import java.util.HashMap;

public interface ReportSink {
    void reportSingleEvent(String topicValue);
    void reportIndexedEvent(int pitId, String topicValue);
    void reportIdEvent(String topicValue, String topicId);
    void reportNameEvent(String topicValue, String topicName);
    void reportNamedEvent(String topicName);
    void reportContentEvent(String topicValue, String modeId, String modeName, String modePos, int rowPosition, int columnPosition);
    void reportFullEvent(String topicValue, String modeId, String modeName, String modeType, String pitId, String pitName, int rowPosition, int columnPosition);
    void reportTabAction(String topicValue, String tabId, String tabName, String tabType, String value);
    void reportPositionEvent(int row, String modeId, String modelName, String modelPos, String modelType, int index);
    void reportKeyValue(String key, String value);
    void reportParams(HashMap<String, String> params);
    @Deprecated
    void reportLegacyEvent(String topicValue, String topicId, String topicName);
}
