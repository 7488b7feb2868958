/*
 * Runs logcat as a child process on a background task, drops lines that fail the keyword or
 * package filter, and hands each remaining line to an optional listener and, optionally, to a log
 * file. Callers configure it through chained setters, then call start(), which resolves the log
 * file, registers this object with the crash handler as its stop listener, and runs a
 * LogReaderTask. The task builds the logcat arguments from the current fields, clears the log
 * buffer and reads lines until it is stopped or the stream ends. stop() sets the task's flag,
 * destroys the process and cancels the task.
 */
package com.dalsaria.logcollector;

import app.crash.CrashHandler;
import crash.CrashStopListener;
import app.crash.LogFileUtils;
import app.crash.LogListener;
import utils.IoUtils;

import android.app.Application;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogCatCollector implements CrashStopListener {

    // field --------------------------------------------------------------------------------------
    public static final String ENCODING = "UTF-8";

    public Application application;
    /**
     * Maps a tag to a level, and buildCommand turns each entry into a "tag:level" argument; the
     * constructor creates it, so it is never null and starts empty.
     */
    public Map<String, String> tagLevels;
    /**
     * 是否收集Main日志
     * 默认：收集
     */
    public boolean mainBuffer = true;
    /**
     * log 文件路径
     */
    public File logFile;
    /**
     * 设置Log文件汇总是否自动清理
     * default: 不清理
     */
    public boolean autoCleanup = false;
    /**
     * 是否保存到日志文件中
     */
    public boolean saveToFile = true;
    /**
     * 过滤的日志Log级别
     * *:level
     */
    public String[] levels;
    /**
     * 过滤的TAG
     */
    public String[] tags;
    /**
     * 包名，匹配 "包名/" 的日志行
     */
    public String packageName;
    /**
     * 关键字过滤，匹配对应行日志
     */
    public String keyword;
    /**
     * 不区分大小写
     */
    public boolean ignoreCase = false;

    /**
     * Reused only by clearLogcat; the reader task builds its own local argument list.
     */
    public List<String> command;

    /**
     * start() replaces this on every call, so stop() and setListener() reach only the newest task.
     */
    public LogReaderTask readerTask;

    public LogListener listener;

    /**
     * 单例实例
     */
    public volatile static LogCatCollector INSTANCE;

    // init ---------------------------------------------------------------------------------------
    public LogCatCollector(Application application) {
        this.application = application;
        this.tagLevels = new HashMap<>();
    }

    /**
     * Double-checked locking, with the volatile field making the new instance visible to other
     * threads; the application argument is used only on the first call, and later calls return the
     * existing instance.
     */
    public static LogCatCollector getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (LogCatCollector.class) {
                if (INSTANCE == null) {
                    INSTANCE = new LogCatCollector(application);
                }
            }
        }
        return INSTANCE;
    }

    // instance method ----------------------------------------------------------------------------
    public final void buildCommand(List<String> command) {
        // Appends to the caller's list without clearing it. Example: mainBuffer true, levels
        // {"E"}, no tags or tag levels gives: logcat -b main -v time *:E.
        command.add("logcat");

        /*
         * 该选项告诉logcat从内部缓冲系统中开始打印日志信息。
         * 默认情况下，日志的环形缓冲区数据就被访问。因为Android的日志控制在内部是一个环形缓冲区。
         */
        if (mainBuffer) {
            command.add("-b");
            command.add("main"); // 设置默认缓冲区，缓冲区的名字为 main
        }

        command.add("-v");
        command.add("time"); // 添加日志时间标记

        if (tags != null && tags.length > 0) {
            command.add("-s"); //如果过滤设置了日志级别，这里该选项决定这些配置后不匹配的内容不显示
            // Each tag is added as a bare argument, with no level attached.
            command.addAll(Arrays.asList(tags));
        }

        if (levels != null && levels.length > 0) {
            for (String level : levels) {
                command.add("*:" + level);
            }
        }

        // "*:S" is added only when neither tags nor levels are set. Example: tagLevels {Net=D}
        // alone gives "... Net:D *:S", so only that tag prints.
        if (!tagLevels.isEmpty()) {
            for (String tag : tagLevels.keySet()) {
                command.add(tag + ":" + tagLevels.get(tag));
            }

            boolean needSilent = tags == null || tags.length == 0;
            // "&= true" leaves the value unchanged and "&= false" forces it to false, so
            // needSilent ends up as "no tags and no levels".
            if (levels == null || levels.length == 0) {
                needSilent &= true;
            } else {
                needSilent &= false;
            }

            if (needSilent) {
                command.add("*:S"); // other TAG should not print
            }
        }

    }

    /**
     * Returns true when the line should be dropped. When both filters are set, a line is kept if
     * it matches either one. Only the keyword is case-folded; the "package/" match always runs on
     * the original line. Example: keyword "error", ignoreCase true, package "com.x": "E/Foo:
     * ERROR" is kept, and "D/Bar: ok" is dropped unless it contains "com.x/". If neither filter is
     * set, nothing is dropped.
     */
    public final boolean isFilteredOut(String line) {
        if (packageName != null && keyword != null) {
            String tmpLine = line;
            String tmpKeyword = keyword;
            if (ignoreCase) {
                tmpLine = tmpLine.toLowerCase();
                tmpKeyword = tmpKeyword.toLowerCase();
            }
            return !tmpLine.contains(tmpKeyword) && !line.contains(packageName + "/");
        } else if (keyword != null) {
            String tmpLine = line;
            String tmpKeyword = keyword;
            if (ignoreCase) {
                tmpLine = tmpLine.toLowerCase();
                tmpKeyword = tmpKeyword.toLowerCase();
            }
            return !tmpLine.contains(tmpKeyword);
        } else if (packageName != null) {
            return !line.contains(packageName + "/");
        }
        return false;
    }

    /**
     * Empties the shared list before each use. Exceptions from the shell call are printed rather
     * than rethrown.
     */
    public final void clearLogcat() throws IOException {
        if (command == null) {
            command = new ArrayList<>();
        }

        command.clear();
        command.add("logcat");
        command.add("-c"); // clear
        try {
            ShellUtils.execCommand(command, false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Also updates a running task, so later lines go to the new listener.
     */
    public LogCatCollector setListener(LogListener listener) {
        this.listener = listener;

        if (readerTask != null) {
            readerTask.setListener(listener);
        }

        return this;
    }

    public LogCatCollector setLogFile(@NonNull File logFile) {
        this.logFile = logFile;
        return this;
    }

    public LogCatCollector setLogFilePath(@NonNull String logFilePath) {
        this.logFile = new File(logFilePath);
        return this;
    }

    public LogCatCollector setAutoCleanup(boolean autoCleanup) {
        this.autoCleanup = autoCleanup;
        return this;
    }

    public LogCatCollector setMainBuffer(boolean mainBuffer) {
        this.mainBuffer = mainBuffer;
        return this;
    }

    public LogCatCollector setLevels(@LevelUtils.Level String... levels) {
        this.levels = levels;
        return this;
    }

    public LogCatCollector setSaveToFile(boolean saveToFile) {
        this.saveToFile = saveToFile;
        return this;
    }

    public LogCatCollector setKeyword(@NonNull String keyword) {
        return setKeywordIgnoreCase(keyword, false);
    }

    public LogCatCollector setKeywordIgnoreCase(@NonNull String keyword, boolean ignoreCase) {
        this.keyword = keyword;
        this.ignoreCase = ignoreCase;
        return this;
    }

    public LogCatCollector setKeywordAndPackage(@NonNull String keyword, @TypeUtils.Type String packageName) {
        return setKeywordAndPackageIgnoreCase(keyword, packageName, false);
    }

    public LogCatCollector setKeywordAndPackageIgnoreCase(@NonNull String keyword, @TypeUtils.Type String packageName, boolean ignoreCase) {
        this.keyword = keyword;
        this.packageName = packageName;
        this.ignoreCase = ignoreCase;
        return this;
    }

    public LogCatCollector setTags(@NonNull String... tags) {
        this.tags = tags;
        return this;
    }

    public LogCatCollector addTagLevel(@NonNull String tag, @LevelUtils.Level String level) {
        this.tagLevels.put(tag, level);
        return this;
    }

    public LogCatCollector setPackageName(@TypeUtils.Type String packageName) {
        this.packageName = packageName;
        return this;
    }

    /**
     * The log file must be resolved before the task runs, because call() opens logFile. Calling
     * start again creates a new task and keeps only that one.
     */
    public synchronized void start() {
        logFile = LogFileUtils.resolveLogFile(application, logFile, autoCleanup);
        // Registering this object lets the crash handler call stop().
        CrashHandler.getInstance().init(application, autoCleanup).setListener(this);

        readerTask = new LogReaderTask(saveToFile);
        if (listener != null) {
            readerTask.setListener(listener);
        }
        TaskRunner.execute(readerTask);
    }

    @Override
    public void stop() {
        // The flag ends the read loop at its next check, and destroying the process ends a
        // readLine that is blocked waiting for output.
        if (readerTask != null) {
            readerTask.stopped = true;
            readerTask.stopProcess();
            TaskRunner.cancel(readerTask);
        }
    }

    public class LogReaderTask extends TaskRunner.Task<String> {
        public Process process;
        public LogListener listener;
        public boolean saveToFile;

        /**
         * volatile because stop() writes it from another thread while call() reads it in its loop.
         */
        public volatile boolean stopped = false;

        public LogReaderTask(boolean saveToFile) {
            this.saveToFile = saveToFile;
        }

        public LogReaderTask setListener(LogListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public String call() throws Throwable {
            List<String> command = new ArrayList<>();
            buildCommand(command);

            BufferedReader reader = null;
            BufferedWriter writer = null;
            try {
                // Clears the buffer before starting, so lines logged earlier are not read back.
                clearLogcat();
                process = Runtime.getRuntime().exec(command.toArray(new String[command.size()]));
                reader = new BufferedReader(new InputStreamReader(process.getInputStream(), ENCODING));
                // FileOutputStream without append mode truncates any existing file at logFile.
                writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logFile), ENCODING));
                String line;
                // The stop flag is checked before each read, so one line that has already arrived
                // may still be handled.
                while (!stopped && (line = reader.readLine()) != null) {
                    // Runs "logcat -c" again before handling each line.
                    clearLogcat();
                    if (isFilteredOut(line)) {
                        continue;
                    }
                    if (listener != null) {
                        listener.onLog(line);
                    }
                    if (saveToFile) {
                        writer.write(line);
                        writer.newLine();
                        // Flushing after every line keeps the file current even if the process is
                        // killed.
                        writer.flush();
                    }
                }
                process.destroy(); // 主动停止
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(reader);
                IoUtils.closeQuietly(writer);
                stopProcess();
            }
            // The result carries no data, and onSuccess ignores it.
            return "";
        }

        public void stopProcess() {
            if (process != null) {
                process.destroy();
            }
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String result) {
        }

        @Override
        public void onError(Throwable error) {
        }

    }

}
