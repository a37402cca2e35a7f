/*
 * Draws a fixed 720 by 260 picture made of ten filled shapes spread across the whole width, from
 * the one touching x = 0 to the one lying along x = 720. The constructor sets the size and a
 * ten-entry colour array. drawIcon(Object...) takes a Canvas and a Looper from its arguments, sets
 * up one base Paint and then reuses a single derived Paint for every shape, changing only its
 * colour before each one. Each shape is a Path obtained through the looper, filled with point
 * lists, set to WINDING fill and drawn at once.
 */
package elritia.wk.icons;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Looper;

import cn.elravo.svg.GeneratedSvgNode;

/**
 * Declares no fields of its own; everything the constructor assigns lives in fields inherited from
 * GeneratedSvgNode.
 */
public final class PatternIllustration extends GeneratedSvgNode {
    public PatternIllustration() {
        iconFlags = 0;
        // The coordinates in drawIcon reach both ends of this width: arrowIcon has points at x =
        // 0.0 and bookmarkIcon has points at x = 720.0. The lowest point drawn, y = 246.2 in
        // cardPath, stays inside the height set below.
        iconWidth = 720;
        iconHeight = 260;
        iconMinSdk = 0;
        // Only iconColors[0], iconColors[6], iconColors[7] and iconColors[8] are read below; -3025962 is the same value the other
        // glyphs set directly.
        iconColors = new int[]{-3025962, -16777216, -16777216, -16777216, -16777216, -16777216, -3025962, -3025962, -3025962, -16777216};
    }

    @Override
    public final void drawIcon(Object... vars) {
        // vars must hold a Canvas at index 0 and a Looper at index 1. A shorter array throws
        // ArrayIndexOutOfBoundsException and a wrong type throws ClassCastException, both before
        // anything is drawn.
        Canvas canvas = (Canvas) vars[0];
        Looper looper = (Looper) vars[1];
        // icons is never passed to drawPath. Once its flags and FILL style are set, its only use
        // is as the second argument to a(looper, icons) just below.
        Paint icons = a(looper);
        icons.setFlags(389);
        icons.setStyle(Paint.Style.FILL);

        // cardIcon is the only Paint handed to the ten drawPath calls, so every block below sets
        // its colour first. A block that skipped setColor would draw in the previous block's
        // colour.
        Paint cardIcon = a(looper, icons);
        cardIcon.setColor(iconColors[0]);
        // cardPath holds five point sequences, each ended by close(), and draws them in one
        // drawPath call, so all five share the colour read from iconColors[0].
        Path cardPath = b(looper);
        a(cardPath, 96.9F, 203.8F);
        b(cardPath, 59.0F, 223.2F);
        b(cardPath, 51.4F, 241.7F);
        b(cardPath, 70.8F, 246.2F);
        b(cardPath, 109.7F, 228.8F);
        b(cardPath, 96.9F, 203.8F);
        cardPath.close();
        a(cardPath, 70.8F, 229.6F);
        b(cardPath, 99.6F, 215.7F);
        b(cardPath, 101.9F, 220.2F);
        b(cardPath, 73.2F, 234.6F);
        a(cardPath, 72.6F, 232.7F, 71.8F, 231.1F, 70.8F, 229.6F);
        cardPath.close();
        a(cardPath, 73.8F, 237.5F);
        b(cardPath, 103.2F, 222.8F);
        b(cardPath, 105.5F, 227.3F);
        b(cardPath, 73.9F, 241.4F);
        a(cardPath, 73.9F, 240.9F, 74.0F, 240.4F, 74.0F, 239.9F);
        a(cardPath, 74.0F, 239.2F, 73.9F, 238.3F, 73.8F, 237.5F);
        cardPath.close();
        a(cardPath, 98.2F, 213.0F);
        b(cardPath, 68.8F, 227.2F);
        a(cardPath, 67.5F, 225.9F, 66.1F, 224.7F, 64.4F, 223.8F);
        b(cardPath, 95.5F, 207.8F);
        b(cardPath, 98.2F, 213.0F);
        cardPath.close();
        a(cardPath, 55.5F, 239.6F);
        b(cardPath, 61.3F, 225.6F);
        a(cardPath, 67.1F, 227.9F, 71.0F, 233.6F, 71.0F, 240.0F);
        a(cardPath, 71.0F, 241.0F, 70.9F, 241.9F, 70.7F, 242.9F);
        b(cardPath, 70.4F, 243.0F);
        b(cardPath, 55.5F, 239.6F);
        cardPath.close();
        // The fill type is set after all points are added and before drawPath, which is the only
        // call that applies the WINDING rule.
        cardPath.setFillType(Path.FillType.WINDING);
        canvas.drawPath(cardPath, cardIcon);

        cardIcon.setColor(-3025962);
        Path playIcon = b(looper);
        // The first point list (527.4,221.4 → 542.1,229.9 → 533.6,244.6 → 518.9,236.1) goes round
        // the opposite way to the second (526.3,217.3 → 514.8,237.2 → 534.7,248.7 → 546.2,228.8).
        // Under WINDING their counts cancel inside the inner square, so only the band between the
        // two squares is filled. Reversing either list would fill the whole outer square.
        a(playIcon, 527.4F, 221.4F);
        b(playIcon, 542.1F, 229.9F);
        b(playIcon, 533.6F, 244.6F);
        b(playIcon, 518.9F, 236.1F);
        b(playIcon, 527.4F, 221.4F);
        a(playIcon, 526.3F, 217.3F);
        b(playIcon, 514.8F, 237.2F);
        b(playIcon, 534.7F, 248.7F);
        b(playIcon, 546.2F, 228.8F);
        b(playIcon, 526.3F, 217.3F);
        b(playIcon, 526.3F, 217.3F);
        playIcon.close();
        playIcon.setFillType(Path.FillType.WINDING);
        canvas.drawPath(playIcon, cardIcon);

        cardIcon.setColor(-3025962);
        Path historyIcon = b(looper);
        // Both lists trace circles around (484, 69.5). The first has radius 10 (y 59.5 to 79.5)
        // and runs top, right, bottom, left. The second has radius 13 (y 56.5 to 82.5) and runs
        // top, left, bottom, right. Because they turn opposite ways, WINDING leaves the inner disc
        // empty and the result is a ring 3 units wide.
        a(historyIcon, 484.0F, 59.5F);
        a(historyIcon, 489.5F, 59.5F, 494.0F, 64.0F, 494.0F, 69.5F);
        a(historyIcon, 494.0F, 75.0F, 489.5F, 79.5F, 484.0F, 79.5F);
        a(historyIcon, 478.5F, 79.5F, 474.0F, 75.0F, 474.0F, 69.5F);
        a(historyIcon, 474.0F, 64.0F, 478.5F, 59.5F, 484.0F, 59.5F);
        a(historyIcon, 484.0F, 56.5F);
        a(historyIcon, 476.8F, 56.5F, 471.0F, 62.3F, 471.0F, 69.5F);
        a(historyIcon, 471.0F, 76.7F, 476.8F, 82.5F, 484.0F, 82.5F);
        a(historyIcon, 491.2F, 82.5F, 497.0F, 76.7F, 497.0F, 69.5F);
        a(historyIcon, 497.0F, 62.3F, 491.2F, 56.5F, 484.0F, 56.5F);
        b(historyIcon, 484.0F, 56.5F);
        historyIcon.close();
        historyIcon.setFillType(Path.FillType.WINDING);
        canvas.drawPath(historyIcon, cardIcon);

        cardIcon.setColor(-3025962);
        Path speakerIcon = b(looper);
        // Same outline pattern with triangles: the inner one (273.6,87 → 271.5,99.7 → 262.3,89.8)
        // and the outer one (277.4,83 → 256.7,88.2 → 273.5,106.3) turn in opposite directions, so
        // only the band between them is filled.
        a(speakerIcon, 273.6F, 87.0F);
        b(speakerIcon, 271.5F, 99.7F);
        b(speakerIcon, 262.3F, 89.8F);
        b(speakerIcon, 273.6F, 87.0F);
        a(speakerIcon, 277.4F, 83.0F);
        b(speakerIcon, 256.7F, 88.2F);
        b(speakerIcon, 273.5F, 106.3F);
        b(speakerIcon, 277.4F, 83.0F);
        b(speakerIcon, 277.4F, 83.0F);
        speakerIcon.close();
        speakerIcon.setFillType(Path.FillType.WINDING);
        canvas.drawPath(speakerIcon, cardIcon);

        cardIcon.setColor(-3025962);
        Path textIcon = b(looper);
        // The inner triangle starting at (628.4, 183.0) and the outer one starting at (626.6,
        // 177.0) again turn opposite ways, which gives a triangular band rather than a solid
        // triangle.
        a(textIcon, 628.4F, 183.0F);
        b(textIcon, 644.6F, 199.2F);
        b(textIcon, 623.5F, 204.9F);
        b(textIcon, 628.4F, 183.0F);
        a(textIcon, 626.6F, 177.0F);
        b(textIcon, 619.5F, 209.1F);
        b(textIcon, 650.4F, 200.8F);
        b(textIcon, 626.6F, 177.0F);
        b(textIcon, 626.6F, 177.0F);
        textIcon.close();
        textIcon.setFillType(Path.FillType.WINDING);
        canvas.drawPath(textIcon, cardIcon);

        cardIcon.setColor(-3025962);
        Path plusIcon = b(looper);
        // plusIcon and plusBody are two small curved pieces near x 70–85, y 80–90, drawn as
        // separate paths. plusIcon uses the literal colour while plusBody reads iconColors[6], so
        // only plusBody follows a change to that array entry.
        a(plusIcon, 78.5F, 85.3F);
        b(plusIcon, 80.0F, 82.7F);
        a(plusIcon, 77.1F, 80.9F, 73.6F, 80.5F, 70.3F, 81.3F);
        b(plusIcon, 71.1F, 84.2F);
        a(plusIcon, 73.7F, 83.6F, 76.3F, 83.9F, 78.5F, 85.3F);
        plusIcon.close();
        plusIcon.setFillType(Path.FillType.WINDING);
        canvas.drawPath(plusIcon, cardIcon);

        cardIcon.setColor(iconColors[6]);
        Path plusBody = b(looper);
        a(plusBody, 85.2F, 88.6F);
        a(plusBody, 84.6F, 87.1F, 83.7F, 85.8F, 82.5F, 84.6F);
        b(plusBody, 80.4F, 86.7F);
        a(plusBody, 81.3F, 87.6F, 81.9F, 88.6F, 82.4F, 89.7F);
        b(plusBody, 85.2F, 88.6F);
        plusBody.close();
        plusBody.setFillType(Path.FillType.WINDING);
        canvas.drawPath(plusBody, cardIcon);

        cardIcon.setColor(iconColors[7]);
        Path libraryIcon = b(looper);
        // libraryIcon joins five closed point sequences in one path and one colour from
        // iconColors[7]. Together they stay within x 43.4–103.9 and y 66.6–114.9.
        a(libraryIcon, 95.6F, 70.0F);
        b(libraryIcon, 91.7F, 71.0F);
        b(libraryIcon, 90.9F, 68.1F);
        a(libraryIcon, 90.7F, 67.2F, 89.9F, 66.6F, 89.0F, 66.6F);
        a(libraryIcon, 88.8F, 66.6F, 88.7F, 66.6F, 88.5F, 66.7F);
        b(libraryIcon, 79.8F, 69.0F);
        a(libraryIcon, 78.7F, 69.3F, 78.1F, 70.4F, 78.4F, 71.4F);
        b(libraryIcon, 79.2F, 74.3F);
        b(libraryIcon, 69.5F, 77.0F);
        a(libraryIcon, 69.5F, 77.0F, 69.5F, 77.0F, 69.5F, 77.0F);
        b(libraryIcon, 69.5F, 77.0F);
        b(libraryIcon, 43.4F, 84.0F);
        b(libraryIcon, 51.7F, 114.9F);
        b(libraryIcon, 103.9F, 100.9F);
        b(libraryIcon, 95.6F, 70.0F);
        libraryIcon.close();
        a(libraryIcon, 88.3F, 69.9F);
        b(libraryIcon, 88.8F, 71.8F);
        b(libraryIcon, 82.0F, 73.6F);
        b(libraryIcon, 81.5F, 71.7F);
        b(libraryIcon, 88.3F, 69.9F);
        libraryIcon.close();
        a(libraryIcon, 100.2F, 98.8F);
        b(libraryIcon, 86.0F, 102.6F);
        a(libraryIcon, 89.2F, 98.7F, 90.5F, 93.5F, 89.1F, 88.3F);
        a(libraryIcon, 87.7F, 83.1F, 83.9F, 79.2F, 79.3F, 77.5F);
        b(libraryIcon, 93.5F, 73.7F);
        b(libraryIcon, 100.2F, 98.8F);
        libraryIcon.close();
        a(libraryIcon, 70.3F, 79.9F);
        b(libraryIcon, 70.3F, 79.9F);
        a(libraryIcon, 71.4F, 79.6F, 72.5F, 79.5F, 73.7F, 79.5F);
        a(libraryIcon, 79.6F, 79.5F, 84.7F, 83.5F, 86.2F, 89.1F);
        a(libraryIcon, 87.1F, 92.5F, 86.6F, 96.0F, 84.9F, 99.0F);
        a(libraryIcon, 83.2F, 102.0F, 80.4F, 104.2F, 77.0F, 105.1F);
        a(libraryIcon, 75.9F, 105.4F, 74.8F, 105.5F, 73.6F, 105.5F);
        a(libraryIcon, 67.7F, 105.5F, 62.6F, 101.5F, 61.1F, 95.9F);
        a(libraryIcon, 60.2F, 92.5F, 60.7F, 89.0F, 62.4F, 86.0F);
        a(libraryIcon, 64.1F, 82.9F, 66.9F, 80.8F, 70.3F, 79.9F);
        libraryIcon.close();
        a(libraryIcon, 47.1F, 86.1F);
        b(libraryIcon, 61.3F, 82.3F);
        a(libraryIcon, 58.1F, 86.2F, 56.8F, 91.4F, 58.2F, 96.6F);
        a(libraryIcon, 59.6F, 101.8F, 63.4F, 105.7F, 68.0F, 107.4F);
        b(libraryIcon, 53.8F, 111.2F);
        b(libraryIcon, 47.1F, 86.1F);
        libraryIcon.close();
        libraryIcon.setFillType(Path.FillType.WINDING);
        canvas.drawPath(libraryIcon, cardIcon);

        cardIcon.setColor(iconColors[8]);
        Path bookmarkIcon = b(looper);
        // The curves from (700.4, 105.0) follow a circle of radius 30 around (700.4, 135.0), which
        // on its own would reach x = 730.4. The right side instead runs through the points at x =
        // 719.9 and 720.0, so the shape stops at the iconWidth edge.
        a(bookmarkIcon, 720.0F, 152.8F);
        a(bookmarkIcon, 719.1F, 147.0F, 717.5F, 141.2F, 715.3F, 135.4F);
        a(bookmarkIcon, 715.2F, 135.1F, 715.1F, 134.8F, 714.9F, 134.5F);
        a(bookmarkIcon, 716.2F, 133.7F, 717.6F, 132.9F, 718.8F, 132.1F);
        a(bookmarkIcon, 719.1F, 132.7F, 719.5F, 133.3F, 719.9F, 133.9F);
        b(bookmarkIcon, 719.9F, 127.7F);
        a(bookmarkIcon, 719.6F, 127.9F, 719.4F, 128.1F, 719.1F, 128.3F);
        a(bookmarkIcon, 717.1F, 123.5F, 716.3F, 118.1F, 716.4F, 113.3F);
        a(bookmarkIcon, 717.6F, 114.2F, 718.8F, 115.3F, 719.9F, 116.4F);
        b(bookmarkIcon, 719.9F, 112.2F);
        a(bookmarkIcon, 714.7F, 107.7F, 707.8F, 105.0F, 700.4F, 105.0F);
        a(bookmarkIcon, 683.8F, 105.0F, 670.4F, 118.4F, 670.4F, 135.0F);
        a(bookmarkIcon, 670.4F, 151.6F, 683.8F, 165.0F, 700.4F, 165.0F);
        a(bookmarkIcon, 707.8F, 165.0F, 714.7F, 162.3F, 719.9F, 157.8F);
        b(bookmarkIcon, 719.9F, 152.8F);
        bookmarkIcon.close();
        a(bookmarkIcon, 700.5F, 108.0F);
        a(bookmarkIcon, 705.6F, 108.0F, 710.5F, 109.5F, 714.6F, 112.0F);
        a(bookmarkIcon, 714.4F, 117.4F, 715.1F, 123.9F, 717.6F, 129.5F);
        a(bookmarkIcon, 716.4F, 130.3F, 715.1F, 131.1F, 713.8F, 131.8F);
        a(bookmarkIcon, 709.9F, 122.9F, 704.7F, 114.8F, 698.5F, 108.1F);
        a(bookmarkIcon, 699.1F, 108.0F, 699.8F, 108.0F, 700.5F, 108.0F);
        bookmarkIcon.close();
        a(bookmarkIcon, 694.8F, 108.6F);
        a(bookmarkIcon, 701.5F, 115.3F, 707.1F, 123.8F, 711.1F, 133.2F);
        a(bookmarkIcon, 708.0F, 134.9F, 704.7F, 136.4F, 701.4F, 137.7F);
        a(bookmarkIcon, 698.6F, 131.3F, 691.9F, 128.7F, 687.1F, 126.9F);
        a(bookmarkIcon, 686.3F, 126.6F, 685.5F, 126.3F, 684.9F, 126.0F);
        a(bookmarkIcon, 681.9F, 124.7F, 680.0F, 122.1F, 679.4F, 118.1F);
        a(bookmarkIcon, 683.2F, 113.4F, 688.6F, 109.9F, 694.8F, 108.6F);
        bookmarkIcon.close();
        a(bookmarkIcon, 673.5F, 135.0F);
        a(bookmarkIcon, 673.5F, 129.6F, 675.1F, 124.6F, 677.8F, 120.3F);
        a(bookmarkIcon, 678.8F, 124.0F, 680.9F, 126.6F, 684.1F, 127.9F);
        a(bookmarkIcon, 684.8F, 128.2F, 685.6F, 128.5F, 686.4F, 128.8F);
        a(bookmarkIcon, 691.0F, 130.5F, 697.0F, 132.8F, 699.5F, 138.4F);
        a(bookmarkIcon, 691.3F, 141.4F, 682.9F, 143.3F, 675.0F, 143.7F);
        a(bookmarkIcon, 674.0F, 141.0F, 673.5F, 138.1F, 673.5F, 135.0F);
        bookmarkIcon.close();
        a(bookmarkIcon, 676.2F, 146.7F);
        a(bookmarkIcon, 684.0F, 146.2F, 692.3F, 144.3F, 700.4F, 141.3F);
        a(bookmarkIcon, 701.1F, 144.7F, 700.7F, 149.0F, 698.6F, 154.6F);
        a(bookmarkIcon, 697.7F, 157.2F, 696.9F, 159.5F, 696.2F, 161.6F);
        a(bookmarkIcon, 687.4F, 160.2F, 679.9F, 154.5F, 676.2F, 146.7F);
        bookmarkIcon.close();
        a(bookmarkIcon, 698.2F, 161.9F);
        a(bookmarkIcon, 698.8F, 159.9F, 699.5F, 157.7F, 700.4F, 155.4F);
        a(bookmarkIcon, 702.7F, 149.2F, 703.1F, 144.4F, 702.3F, 140.7F);
        a(bookmarkIcon, 702.3F, 140.7F, 702.3F, 140.7F, 702.3F, 140.7F);
        a(bookmarkIcon, 705.7F, 139.3F, 709.1F, 137.8F, 712.3F, 136.1F);
        a(bookmarkIcon, 712.4F, 136.3F, 712.4F, 136.4F, 712.5F, 136.6F);
        a(bookmarkIcon, 715.0F, 143.1F, 716.7F, 149.7F, 717.4F, 156.1F);
        a(bookmarkIcon, 712.8F, 159.8F, 706.9F, 162.1F, 700.5F, 162.1F);
        a(bookmarkIcon, 699.7F, 162.0F, 699.0F, 162.0F, 698.2F, 161.9F);
        bookmarkIcon.close();
        bookmarkIcon.setFillType(Path.FillType.WINDING);
        canvas.drawPath(bookmarkIcon, cardIcon);

        cardIcon.setColor(-3025962);
        Path arrowIcon = b(looper);
        // The inner quadrilateral from (7.8, 168.0) and the outer one from (11.5, 164.0) run in
        // opposite directions, so only the band between them is filled. The outer one reaches x =
        // 0.0, the left edge of the picture.
        a(arrowIcon, 7.8F, 168.0F);
        b(arrowIcon, 6.6F, 175.5F);
        b(arrowIcon, 3.0F, 171.7F);
        b(arrowIcon, 3.0F, 169.2F);
        b(arrowIcon, 7.8F, 168.0F);
        a(arrowIcon, 11.5F, 164.0F);
        b(arrowIcon, 0.0F, 166.9F);
        b(arrowIcon, 0.0F, 172.9F);
        b(arrowIcon, 8.5F, 182.1F);
        b(arrowIcon, 11.5F, 164.0F);
        b(arrowIcon, 11.5F, 164.0F);
        arrowIcon.close();
        arrowIcon.setFillType(Path.FillType.WINDING);
        canvas.drawPath(arrowIcon, cardIcon);

        // Called last, after every drawPath, with the same looper that each Paint and Path above
        // came from.
        d(looper);
    }
}
