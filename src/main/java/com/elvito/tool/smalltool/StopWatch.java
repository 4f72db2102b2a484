/*
 * Times consecutive code segments per thread with Spring's StopWatch, keeping one instance per
 * thread id in a concurrent map. Each watch call stops the running task if there is one and starts
 * a new task. So the time between two calls becomes one task, named by the argument or by the
 * caller's location. watchDetail stops the last task and formats the total plus, for each task,
 * its seconds, its share of the total and a "name~next name" label. Entries are never removed from
 * the map, so later calls on the same thread keep adding tasks to the same timer.
 */
package com.elvito.tool.smalltool;

import cn.hutool.core.util.NumberUtil;

import java.text.NumberFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;

public class StopWatch {
    // 按线程保存各自的计时器
    private static Map<String, org.springframework.util.StopWatch> STOPWATCH_MAP = new ConcurrentHashMap<>();

    public static void watch() {
        String callerRowTitle = "";
        StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        // Element 1 is the direct caller of watch(), giving a title like "Foo.run_42" that is then
        // prefixed with the "行号:" label.
        if (stackTraceElements.length > 1) {
            callerRowTitle = StringUtils.remove(stackTraceElements[1].getFileName(), ".java") + "." + stackTraceElements[1].getMethodName() + "_" + stackTraceElements[1].getLineNumber();
        }
        String taskName = "";
        if (StringUtils.isNotEmpty(callerRowTitle)) {
            taskName = "行号:" + callerRowTitle;
        }
        watch(taskName);
    }

    /**
     * 继续计算下一个时间片段
     *
     * @param taskName 当前切片命名
     */
    public static void watch(String taskName) {
        // Spring's StopWatch throws if start is called while a task is running, so the current
        // segment is closed first.
        if (getInstance().isRunning()) {
            getInstance().stop();
        }
        getInstance().start(taskName);
    }

    /**
     * 统计结束
     */
    public static String watchDetail() {
        // Stops the final segment so its time is counted. Calling this again does not start a new
        // task.
        if (getInstance().isRunning()) {
            getInstance().stop();
        }
        StringBuilder sb = new StringBuilder(getInstance().shortSummary()).append('\n');
        sb.append("StopWatch '" + getInstance().getId() + "': running time = " + NumberUtil.round(getInstance().getTotalTimeSeconds(), 4) + " 秒");
        sb.append('\n');
        sb.append("---------------------------------------------\n");
        sb.append("秒      百分百      任务名称\n");
        sb.append("---------------------------------------------\n");
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMinimumIntegerDigits(9);
        nf.setGroupingUsed(false);
        NumberFormat pf = NumberFormat.getPercentInstance();
        pf.setMinimumIntegerDigits(3);
        pf.setGroupingUsed(false);
        org.springframework.util.StopWatch.TaskInfo[] taskInfos = getInstance().getTaskInfo();
        int taskCount = taskInfos.length;
        String nextTaskName = "";
        for (int i = 0; i < taskCount; ++i) {
            org.springframework.util.StopWatch.TaskInfo task = taskInfos[i];
            // Each task is labelled with the name of the task that follows it, so the row reads as
            // an interval. The last row ends with "任务结束".
            if (i < taskCount - 1) {
                nextTaskName = taskInfos[i + 1].getTaskName();
            } else {
                nextTaskName = "任务结束";
            }
            sb.append(NumberUtil.round(task.getTimeSeconds(), 4)).append("  ");
            // For example, a 1000 ms task in a 1600 ms total prints 62.5%.
            sb.append(NumberUtil.round((double) task.getTimeNanos() / getInstance().getTotalTimeNanos() * 100, 1)).append("%  ");
            sb.append(task.getTaskName() + "~" + nextTaskName).append("\n");
        }
        return sb.toString();
    }

    /**
     * 返回当前计数器的对象。
     */
    private static org.springframework.util.StopWatch getInstance() {
        // Keyed by thread id, so each thread reads and writes only its own entry, and the
        // get-then-put here never competes with another thread for the same key.
        String key = Thread.currentThread().getId() + "";
        org.springframework.util.StopWatch clock = STOPWATCH_MAP.get(key);
        if (clock == null) {
            clock = new org.springframework.util.StopWatch();
            STOPWATCH_MAP.put(key, clock);
        }
        return clock;
    }

    public static void main(String[] args) throws InterruptedException {

        watch("任务1");
        Thread.sleep(1000);
        watch("任务2");
        Thread.sleep(300);
        // Two watch() calls with no work between them record a task of near-zero length.
        watch();
        watch();
        watch("任务3");
        Thread.sleep(300);
        System.out.println(watchDetail());
    }

}
