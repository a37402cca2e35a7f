package com.uc.apollo.default_shell;

/**
 * The full-screen gesture guide image as encoded PNG bytes: a white line between two double
 * arrows (swipe to seek), shown over the dark guide background.
 */
final class GuideResources {

    private GuideResources() {
    }

    static final byte[] IMAGE_DATA = DrawableRes.png("iVBORw0KGgoAAAANSUhEUgAAAKAAAABaCAYAAAA/xl1SAAABDklEQVR42u3aSQ6DQAwEQP7/6SQPYGACXmSp6k4kt/tgQY4DAAAAAAAAAAAAAAAAAAAAAAAACPD5kYEM2oIXvhxaQxe8LFoDF7o8WsMWuExag/437AnLeTKTEjaVbzfoSYt5M5sSFpdvJ+RpS3k7nxIWFW8n4IkLiZhREYvKdxXs1EVEzamEBeVbhTp5CZGzKmFy+c4Cnb6A6HmVMLBs5FFAFFABFVABUUAFVEAFRAG9hvEaRgm9iPYi2qc4n+KU0J8R0nIi8Ca6e37avNn5kHAXXT0/adaKbEi6jVa/MWHO6lxIuo9kQvuNJA/a7yRZkBa8HOQw5mCXAQAAAAAAAAAAAAAAAAAAAAAAALD2BSBxkFGp+2oLAAAAAElFTkSuQmCC");
}
