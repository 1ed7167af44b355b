/*
 * Callable that calls app.ensureActive(), reads the app id, and chains two success-only
 * continuations on the settings data gate, both on the given executor. The first continuation gets
 * the settings and provider, and the second also gets the project id and the executor. call()
 * returns null without waiting for either continuation. When the boolean flag is set, it also
 * schedules a BackgroundInitCall on the reporting core's background worker.
 */
package com.ads;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

public class InitTask implements Callable {
    public final ReportingCore checkEnabled;

    public final boolean executor;

    public final Settings settings;

    public final ExecutorService task;

    public final ConfigProvider owner;

    public InitTask(Settings paramSettings, ExecutorService paramExecutorService, ConfigProvider paramProvider, boolean paramBoolean, ReportingCore  checkEnabled) {
        this.settings = paramSettings;
        this.task = paramExecutorService;
        this.owner = paramProvider;
        this.executor = paramBoolean;
        this.checkEnabled = checkEnabled;
    }


    public Object call() {
        Settings settings = this.settings;
        ConfigProvider provider = this.owner;
        ExecutorService executorService = this.task;

        CoreApp app = settings.app;
        app.ensureActive();
        String projectId = app.options.appId;
        settings.dataGate.whenReady()
                .onSuccessTask(executorService, new SettingsContinuation(settings, provider))
                .onSuccessTask(executorService, new ProjectContinuation(settings, projectId, provider, executorService));

        // With the flag off, only the settings chain has been scheduled.
        if (!this.executor)
        {
            return null;
        }
        ReportingCore core = this.checkEnabled;
        ConfigProvider coreProvider = this.owner;
        TaskUtils.callTask(core.backgroundWorker, new BackgroundInitCall(core, coreProvider));
        return null;
    }
}
