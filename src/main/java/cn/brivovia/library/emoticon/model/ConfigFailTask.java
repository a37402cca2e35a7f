/*
 * Reports a failed package config to the loader's PackageCallback with code 301 and a localized
 * message, using the loader's package id and the manager's context.
 */
package cn.brivovia.library.emoticon.model;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import elritia.wk.R;

final class ConfigFailTask extends BaseTask {
    final EmoticonPackageLoader owner;

    ConfigFailTask(EmoticonPackageLoader owner, ThreadType threadType) {
        super(threadType);
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.callback.onError(this.owner.pkgId, 301, this.owner.manager.context.getString(R.string.emoticon_tips_fail_config));
    }
}
