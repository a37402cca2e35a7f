/*
 * Sets up the IM manager once for the process. It registers the chat item mappers, an
 * IMNotificationManager as conversation listener, and the DisturbBlockManager as message filter.
 * It also gives the chat session an IM core config built from the push module and the account
 * service. initialize is synchronized and guarded by a flag, so repeated calls do nothing;
 * buildConfig can also be called on its own.
 */
package cn.brivovia.im.biz;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.im.base.ImManager;
import cn.brivovia.im.base.chat.adapter.ChatItemProvider;
import cn.brivovia.im.biz.block.DisturbBlockManager;
import cn.brivovia.im.biz.chat.adapter.item.mapper.ImageEmoticonItemMapper;
import cn.brivovia.im.biz.chat.adapter.item.mapper.PublicAccountItemMapper;
import cn.brivovia.im.biz.chat.adapter.item.mapper.ShareItemMapper;
import cn.brivovia.im.biz.chat.adapter.item.mapper.SystemItemMapper;
import cn.brivovia.im.biz.chat.adapter.item.mapper.TextVoiceRichTextItemMapper;
import cn.brivovia.im.biz.chat.adapter.item.mapper.UnknownItemMapper;
import cn.brivovia.im.core.IMConfig;
import cn.brivovia.im.core.callback.ConversationKeys;

/**
 * The IM start-up ("im_chat_init"): hands the IM manager the renderers of the chat items, the
 * notifications of new messages, the block list as message filter, and the chat session the config
 * of the IM core (push connection and the signed-in account's keys).
 */
public class ImStartup {

    private final ImManager imManager;

    private boolean initialized;

    public ImStartup(ImManager imManager) {
        this.imManager = imManager;
    }

    public synchronized void initialize() {
        if (initialized) {
            return;
        }
        // The flag is set before the steps run, so if one of them throws, a later call does not
        // retry.
        initialized = true;
        imManager.setChatListeners(new ChatItemProvider[]{
                new TextVoiceRichTextItemMapper(),
                new ImageEmoticonItemMapper(),
                new ShareItemMapper(),
                new PublicAccountItemMapper(),
                new SystemItemMapper(),
                new UnknownItemMapper()
        });
        imManager.setConversationListener(new IMNotificationManager(imManager));
        imManager.setMessageFilter(DisturbBlockManager.getInstance(imManager.getContext()));
        imManager.getChatSession().setConfig(buildConfig());
    }

    public IMConfig buildConfig() {
        // The push client and push config come from the push module's singleton ImManager, a
        // different class from the IM manager held in this object.
        cn.brivovia.modules.im.core.ImManager push = cn.brivovia.modules.im.core.ImManager.getInstance();
        return IMConfig.Builder.obtain(imManager.getContext())
                .setPushClient(push.pushService)
                .setPushConfig(push.messageManager)
                .setStorage(new ConversationKeys() {
                    // Each key getter asks the account service at the moment it is called, not
                    // when the config is built, so the values follow whichever account is signed
                    // in at that time.
                    @Override
                    public long getConversationTime() {
                        return AccountFacade.getService().getUcid();
                    }

                    @Override
                    public String getConversationName() {
                        return AccountFacade.getService().getServiceTicket();
                    }

                    @Override
                    public String getConversationId() {
                        return AccountFacade.getService().getSid();
                    }
                })
                .build();
    }
}
