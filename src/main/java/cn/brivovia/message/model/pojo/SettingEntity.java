package cn.brivovia.message.model.pojo;

/**
 * One switch row of the message settings: its title and description, whether it is on, and which
 * preference it stands for (1 open-test notifications, 2 gift put-away notifications).
 */
public class SettingEntity {

    public int type;
    public String title;
    public String content;
    public boolean checked;

    public SettingEntity() {
    }

    public SettingEntity(int type, String title, String content, boolean checked) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.checked = checked;
    }
}
