/*
 * Plain string constants: parameter names for record fields and report contents, and the two
 * action values.
 */
package com.dalsaria.statistics;

public final class StatisticsKeys {

    public static class ParamKey {

        public static final String TOPIC = "topic";
        public static final String FUNCTION = "function";
        public static final String NUM = "num";
        public static final String INSERT_TIME = "insertTime";
        public static final String CREATE_TIME = "create_time";
        public static final String ACTION = "action";
        public static final String CONTENT = "content";
        public static final String INIT_ISPAUSE = "init_ispause";
        public static final String LIST = "list";
        public static final String MESSAGE = "message";
    }

    public static class ActionType {

        public static final String SHOW = "show";
        /**
         * Matches the literal that Record.setActionSelect writes into the action field.
         */
        public static final String SELECT = "select";
    }
}
