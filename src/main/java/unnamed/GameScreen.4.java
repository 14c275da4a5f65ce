package unnamed;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

////////////////////////////////////////////////////////////////

public final class GameScreen extends SceneCanvas
   implements GameData, DialogueStrings, InputHandler, Animated {
  ////////////////////////////////////////////////////////////

  /******** 关于界面文字********/
  private static final String[] aboutLines = { "星河互动娱乐", "工作室", "网址", "www.game-studio.example", "客服电话",
      "000_12345678", "service@game-studio.example" };

  /******** 成员变量********/
  public int focusIndex;
  public boolean needsRedraw;
  public Font font;                // 普通字体
  public Font titleFont;      // 标题字体
  public int charWidth;
  public int lineHeight;       // 行高
  public boolean paused;
  /**
   * First line of the about or credits text shown on the current page.
   */
  public int frameIndex;
  /**
   * Lines drawn by the last paint.
   */
  public int frameCount2;
  public int[] buildingCosts2;
  public Image[] iconImages;       // 图标图片数组
  public int cursorX;          // 光标X位置
  public int cursorY;          // 光标Y位置
  public int cookStep;
  public int cookState;
  public int eventIndex;

  public int[][] inventory; // 背包物品二维数组
  public int[] imageIndexA;    // 图片索引A
  public int[] imageIndexB;    // 图片索引B
  public boolean animating;
  public String currentText;          // 当前文本
  public int[] dishIds;          // 菜品ID数组
  public int[] dragStartX;
  public int[] cooldownTable;
  public int cooldownIndex;
  /**
   * Row offset into the current text. A page starts at entryIndex * charsPerLine.
   */
  public int entryIndex;
  public int charsPerLine;    // 每行字符数
  public static final String[] attributeNames;
  public int[][] giftTable;
  public int giftCount;
  public static final String[] npcNames;
  public static final String[] friendshipNames;
  public int[] playerStats;     // 玩家统计数据
  public String[] concubineRanks;
  public int maxStat;
  public int fertilizerLevel;
  public int maxMoney;
  public int maxHealth;
  public String[] caughtNames;
  public int headerValue;
  public int achieveCount;
  public boolean confirmQuit;
  public int coinCount;
  public int classColumn;
  public int costColumn;
  public Image frameImage;
  public Image[] dishImages2;
  public int category;
  public int festivalIndex;
  public boolean confirm;
  public boolean hasSave;
  public int cursorSlot2;
  public String[] courtTitles;
  public int dishIndex;
  public int nutritionValue;   // 营养值
  public Image cornerImage;        // 角落图片
  public Image checkImage;
  public Image crossImage;
  public Image heartImage;
  public Image arrowImage2;      // 箭头图片
  public String dialogText;

  public final void paintResult(Graphics g) {
    drawPanel(120, 160, 220, 166, 125, g);
    g.setColor(0xa01212);
    g.fillRect(15, 320 - this.lineHeight - 8, 72, 20);
    g.fillRect(155, 320 - this.lineHeight - 8, 72, 20);

    g.setColor(0);
    g.setFont(font);
    int i = 0;
    int j = 0;
    // Cleared on each paint so that it stays true only while lines remain hidden.
    needsRedraw = false;
    g.drawImage(this.frameImage, 76, 7, 17);
    // Transform 2 mirrors the frame piece for the right-hand side.
    g.drawRegion(this.frameImage, 0, 0, this.frameImage.getWidth(), this.frameImage.getHeight(), 2, 164, 7, 17);
    g.setFont(this.titleFont);
    g.setColor(0, 0, 0);
    g.drawString("关于", 120, 5, 17);
    g.setFont(font);
    i = 5;
    i += this.lineHeight + 4;
    j = i;
    i += this.lineHeight + 4;
    this.frameCount2 = 0;
    if (this.focusIndex == 0) {
      for (int line = this.frameIndex; line < aboutLines.length; line++) {
        g.drawString(aboutLines[line], 120, i, 17);
        i += this.lineHeight + 1;
        this.frameCount2 += 1;
        // Stop before the next line would reach the soft-key bar. frameIndex + frameCount2 is then
        // the first undrawn line, and the down marker and redraw request appear only if lines
        // remain.
        if (i + this.lineHeight + 6 > 320 - this.lineHeight - 6) {
          if (this.frameIndex + this.frameCount2 < aboutLines.length) {
            g.drawRegion(this.frameImage, 0, 0, this.frameImage.getWidth(), this.frameImage.getHeight(), 6, 120, i + 2,
                17);
            this.needsRedraw = true;
          }
          break;
        }
      }
    } else if (this.focusIndex == 1) {
      for (int line = this.frameIndex; line < creditLines.length; line++) {
        g.drawString(creditLines[line], 120, i, 17);
        i += this.lineHeight + 1;
        this.frameCount2 += 1;
        if (i + this.lineHeight + 6 > 320 - this.lineHeight - 6) {
          if (this.frameIndex + this.frameCount2 < creditLines.length) {
            g.drawRegion(this.frameImage, 0, 0, this.frameImage.getWidth(), this.frameImage.getHeight(), 6, 120, i + 2,
                17);
            this.needsRedraw = true;
          }
          break;
        }
      }
    }
    g.setColor(255, 255, 255);
    g.drawString("返回", 35, 320 - this.lineHeight - 8, 20);
    g.drawString("确定", 205, 320 - this.lineHeight - 8, 24);
  }

  ////////////////////////////////////////////////////////////

  public final void paintHelp(Graphics g) {
    drawBoard(g);
    drawDialog(g);

    g.setFont(font);
    if (entryIndex < 0) {
      entryIndex = 0;
    }
    // 当前文字显示完毕时切换到下一句，全部结束则离开
    if (!animating) {
      // The start offset has passed the end of the current scripted line, so move to the next
      // entry in dragStartX. An entry of zero or less after it ends the script, so the array must
      // hold such a terminator within bounds.
      if (entryIndex * charsPerLine >= dialogueLines[dragStartX[cooldownIndex]].length()) {
        entryIndex = 0;
        cooldownIndex = cooldownIndex + 1;
        if (dragStartX[cooldownIndex] <= 0) {
          processNextAction();
          gotoScene(3);
          return;
        }
      }
    } else if (entryIndex * charsPerLine >= currentText.length()) {
      entryIndex = 0;
      animating = false;
      processNextAction();
      gotoScene(3);
      return;
    }
    g.setColor(220, 166, 125);
    g.fillRect(0, 280, 240, 40);
    g.setColor(164, 0, 0);
    g.drawRect(0, 280, 239, 39);

    g.setColor(0xffffff);
    if (!animating) {
      // The speaker code / 20 picks the name. Zero shows the fixed name on the left, while other
      // codes show a court title on the right. For example, 45 selects courtTitles[2]. Codes past
      // the array show no name.
      if (cooldownTable[cooldownIndex] / 20 == 0) {
        g.drawString("长今", 10, 275, 36);
      } else if (cooldownTable[cooldownIndex] / 20 < courtTitles.length) {
        g.drawString(String.valueOf(courtTitles[(cooldownTable[cooldownIndex] / 20)]), 190, 275, 36);
      }
    }
    int i = 0;

    // 每页显示两行文字
    i = 0 + entryIndex * charsPerLine;
    g.setColor(0x774600);
    if (!animating) {
      // Two rows per page, each starting charsPerLine characters later. With length 25, 12 per row
      // and entryIndex 2, one character is drawn before the loop stops.
      for (int row = 1; row <= 2; row++) {
        if (dialogueLines[dragStartX[cooldownIndex]].length() - i >= charsPerLine) {
          g.drawSubstring(dialogueLines[dragStartX[cooldownIndex]], i, charsPerLine, 10, 282 + 16 * row, 36);
        } else if (dialogueLines[dragStartX[cooldownIndex]].length() - i > 0) {
          g.drawSubstring(dialogueLines[dragStartX[cooldownIndex]], i,
              dialogueLines[dragStartX[cooldownIndex]].length() - i, 10, 282 + 16 * row, 36);
        }
        i += charsPerLine;
        if (i > dialogueLines[dragStartX[cooldownIndex]].length()) {
          break;
        }
      }
    } else {
      for (int row = 1; row <= 2; row++) {
        if (currentText.length() - i >= charsPerLine) {
          g.drawSubstring(currentText, i, charsPerLine, 10, 282 + 16 * row, 36);
        } else if (currentText.length() - i > 0) {
          g.drawSubstring(currentText, i, currentText.length() - i, 10, 282 + 16 * row, 36);
        }
        i += charsPerLine;
        if (i > currentText.length()) {
          break;
        }
      }
    }
  }

  ////////////////////////////////////////////////////////////

  public final void paintDialog(Graphics g) {
    drawPanel(120, 160, 220, 166, 125, g);

    g.setFont(font);
    g.setColor(0xff3f3f);
    g.drawLine(4, 280, 236, 280);
    g.setColor(0xa40000);
    g.drawLine(4, 279, 236, 279);
    g.drawLine(4, 281, 236, 281);
    g.setColor(0x5A0000);
    g.drawString("菜单", 8, 305, 36);
    g.drawString(String.valueOf(String.valueOf(this.dialogText))
        + String.valueOf(this.caughtNames[this.cursorSlot2]), 144, 305, 33);

    g.setColor(0x774600);
    // 每个地名三个字，按四行三列排列
    for (int i = 0; i < 12; i++) {
      // Each place name is exactly three characters, padded with full-width spaces, so name i
      // starts at i * 3. The grid has three columns of four rows: i = 5 gives x = 100, y = 80. A
      // new name must also be three characters, and the count of 12 must change with it.
      g.drawSubstring("闵　寝崔　寝退膳间菜　地宫　廷御膳房长　寝司饔院后　山韩　寝储藏间果　园", i * 3, 3, 80 * (i / 4) + 20,
          20 + i % 4 * 60, 20);
    }

    // Drawn last and centred (anchor 3) so the cursor sits on top of the names.
    g.drawImage(this.iconImages[0], this.cursorX, this.cursorY, 3);
  }

  public final void paintShop(Graphics g) {
    // 显示背景和对话框
    if (!this.hasSave) {
      drawBoard(g);
    } else {
      paintDialog(g);
    }

    // 将图形原点移到面板左上角
    g.translate(32, 58);
    int i = 0;
    int j = 0;
    int k = 0;

    // 设置背景颜色并填充面板
    g.setColor(0xdca67d);
    g.fillRect(0, 0, 176, 204);

    g.setFont(font);

    for (int m = 0; m < 24; m++) {
      // Row 2 (y = 24) is skipped because the cross piece drawn below sits there.
      if (m != 2) {
        g.drawImage(this.heartImage, 0, 8 + m * 8, 20);
        g.drawRegion(this.heartImage, 0, 0, this.heartImage.getWidth(), this.heartImage.getHeight(), 2, 170,
            8 + m * 8, 20);
      }

      if (m < 20) {
        g.drawImage(this.checkImage, 8 + m * 8, 0, 20);
        g.drawImage(this.checkImage, 8 + m * 8, 27, 20);
        g.drawRegion(this.checkImage, 0, 0, this.checkImage.getWidth(), this.checkImage.getHeight(), 3, 8 + m * 8, 198,
            20);
      }
    }
    g.drawImage(this.cornerImage, 0, 0, 20);
    // Transforms 6, 5 and 3 rotate the same corner by 270, 90 and 180 degrees for the other three
    // corners.
    g.drawRegion(this.cornerImage, 0, 0, this.cornerImage.getWidth(), this.cornerImage.getHeight(), 6, 0, 196, 20);
    g.drawRegion(this.cornerImage, 0, 0, this.cornerImage.getWidth(), this.cornerImage.getHeight(), 5, 168, 0, 20);
    g.drawRegion(this.cornerImage, 0, 0, this.cornerImage.getWidth(), this.cornerImage.getHeight(), 3, 168, 196, 20);
    g.drawImage(this.crossImage, 0, 24, 20);
    g.drawRegion(this.crossImage, 0, 0, this.crossImage.getWidth(), this.crossImage.getHeight(), 2, 168, 24, 20);
    // 绘制菜单选项内容
    for (int index = 0; index < panelRects[this.category].length; index++) {
      // 绘制每个选项的边框
      g.setColor(panelColors[category][panelRects[this.category][index][4]]);
      g.drawRect(panelRects[this.category][index][0], panelRects[this.category][index][1],
          panelRects[this.category][index][2], panelRects[this.category][index][3]);
    }
    if (achieveCount == 0) {
      g.setColor(0x774600);
      g.drawString(String.valueOf(this.concubineRanks[this.playerStats[0]]), 120, 49, 33);
      g.drawString(String.valueOf(String.valueOf(this.playerStats[1])) + "两", 120, 67, 33);
      g.drawString(String.valueOf(String.valueOf(this.playerStats[3])) + "/" + this.fertilizerLevel, 72, 98, 33);
      g.drawString(String.valueOf(String.valueOf(this.playerStats[4])) + "/" + this.maxMoney, 72, 129, 33);
      g.drawString(String.valueOf(String.valueOf(this.playerStats[5])) + "/" + this.maxHealth, 72, 160, 33);
      // 进度条
      g.setColor(0xFFCB03);
      // Bar width is value * span / max - 2. For example, 50 of 100 over 110 pixels gives 53.
      // Multiplying first keeps integer precision. Every max must be non-zero. A value of zero
      // gives a negative width, which fillRect draws as nothing.
      g.fillRect(92, 69, this.playerStats[2] * 54 / this.maxStat - 2, 9);
      g.fillRect(46, 101, this.playerStats[3] * 110 / this.fertilizerLevel - 2, 9);
      g.fillRect(46, 132, this.playerStats[4] * 110 / this.maxMoney - 2, 9);
      g.fillRect(46, 163, this.playerStats[5] * 110 / this.maxHealth - 2, 9);

      g.setColor(0xa01212);
      g.fillRect(8, 175, 72, 23);
    }
    // 背包
    else if (achieveCount == 1) {
      g.setColor(0x774600);
      for (int row = 0; row < 3; row++) {
        g.drawString(String.valueOf(String.valueOf(cookStep + row + 1)) + ":", 50, 73 + row * 19, 33);
        // cookStep is the scroll offset and cookState is the 1-based selected row among the three
        // visible ones. Values of 250 and above are dishes, shown only as a generic label.
        if (inventory[0][cookStep + row] != 0) {
          if (inventory[0][cookStep + row] < 250) {
            int itemId = inventory[0][cookStep + row];
            g.drawString(String.valueOf(GameData.itemNames[itemId]), 90, 73 + row * 19, 33);
          } else {
            g.drawString("菜", 90, 73 + row * 19, 33);
          }
        }
      }
      g.drawString(String.valueOf(this.headerValue), 95, 48, 33);
      if (inventory[0][cookStep + cookState - 1] != 0) {
        if (inventory[0][cookStep + cookState - 1] < 250) {
          int selectedId = inventory[0][cookStep + cookState - 1];
          g.drawString(String.valueOf(GameData.itemNames[selectedId]), 95, 142, 33);
          if (GameData.itemAttributes[selectedId][classColumn] > 0) {
            g.drawString(String.valueOf(String.valueOf(attributeNames[GameData.itemAttributes[selectedId][classColumn] - 1]))
                + "生", 50, 160, 33);
          }
          if (GameData.itemAttributes[selectedId][costColumn] > 0) {
            // The displayed price is half the stored value: 30 shows as 15.
            g.drawString("值" + GameData.itemAttributes[selectedId][costColumn] / 2 + "两", 100, 160, 33);
          }
          // Three attribute values share one image. Values below 200 use imageIndexA[(v - 1) / 3],
          // so 7 maps to entry 2. Values of 200 and above use imageIndexB[(v - 201) / 3], so 204
          // maps to entry 1.
          if (GameData.itemAttributes[selectedId][coinCount] < 200) {
            g.drawImage(this.dishImages2[imageIndexA[(GameData.itemAttributes[selectedId][coinCount] - 1) / 3]], 50,
                130, 20);
          } else {
            g.drawImage(this.dishImages2[imageIndexB[(GameData.itemAttributes[selectedId][coinCount] - 1 - 200) / 3]],
                50, 130, 20);
          }
        } else {
          // The dish details come from dishIndex and nutritionValue, not from the slot value
          // itself.
          g.drawString(String.valueOf(GameData.dishNames[dishIndex]), 88, 140, 33);
          g.drawString("营养价值:" + String.valueOf(nutritionValue), 88, 160, 33);
        }
      }
      if (this.category == 3) {
        g.setColor(0xff3f3f);
        g.drawRect(35, 58 + (cookState - 1) * 19, 100, 18);
        g.setColor(0xa40000);
        g.drawRect(36, 59 + (cookState - 1) * 19, 98, 16);
      }

      if (cookStep != 0) {
        g.drawImage(this.arrowImage2, 145, 54, 20);
      }
      // The down arrow shows until the window's last row reaches the end, excluding the eventIndex
      // trailing slots. The test is !=, so cookStep must never pass that end.
      if (cookStep + 3 != this.inventory[0].length - eventIndex) {
        g.drawRegion(this.arrowImage2, 0, 0, this.arrowImage2.getWidth(), this.arrowImage2.getHeight(), 3, 145, 100,
            20);
      }
      g.setColor(0xa01212);
      g.fillRect(8, 175, 72, 23);
      g.fillRect(96, 175, 72, 23);
    }
    // 御膳房
    else if (achieveCount == 2) {
      g.setColor(0x774600);
      if (this.category == 4 || this.category == 5) {
        // The last element of dishIds holds the number of known dishes. A slot value of 100 is
        // empty.
        g.drawString(String.valueOf(dishIds[(dishIds.length - 1)]), 108, 48, 33);
        if (dishIds[(dishIds.length - 1)] != 0) {
          for (int row = 0; row < 6; row++) {
            if (dishIds[cookStep + row] != 100) {
              g.drawString(String.valueOf(GameData.dishNames[dishIds[cookStep + row]]), 85, 65 + row * 18, 33);
            }
          }
          if (this.category == 5) {
            g.setColor(0xff3f3f);
            g.drawRect(40, 50 + (cookState - 1) * 18, 100, 17);
            g.setColor(0xa40000);
            g.drawRect(41, 51 + (cookState - 1) * 18, 98, 15);
          }
          if (cookStep != 0) {
            g.drawImage(this.arrowImage2, 145, 52, 20);
          }
          if (cookStep + 6 != dishIds[(dishIds.length - 1)]) {
            g.drawRegion(this.arrowImage2, 0, 0, this.arrowImage2.getWidth(), this.arrowImage2.getHeight(), 3, 145,
                160, 20);
          }
        }
        g.setColor(0xa01212);
        g.fillRect(8, 175, 72, 23);
        g.fillRect(96, 175, 72, 23);
      } else if (this.category == 10) {
        g.setColor(0x774600);
        if (dishIds[(dishIds.length - 1)] != 0) {
          g.drawString(String.valueOf(GameData.dishNames[dishIds[cookStep + cookState - 1]]), 88, 52, 33);
          int stepStart = 0;
          int stepEnd = 0;
          // 菜谱步骤分两页显示：前六步与后三步
          if (!this.confirm) {
            // confirm selects the recipe page: steps 0 to 5, or steps 6 to 8.
            stepStart = 0;
            stepEnd = 6;
            if (GameData.recipeSteps[dishIds[cookStep + cookState - 1]][5][2] != 0) {
              g.drawRegion(this.arrowImage2, 0, 0, this.arrowImage2.getWidth(), this.arrowImage2.getHeight(), 3, 145,
                  160, 20);
            }
          } else {
            stepStart = 6;
            stepEnd = 9;
            g.drawImage(this.arrowImage2, 145, 52, 20);
          }
          int timeOffsetY = 0;
          int showServeTime = 0;
          // Page-two steps 6 to 8 reuse rows 0 to 2 through step % 6. The serve time appears when
          // a step is empty (the recipe ended on this page) or step 8 is filled. It sits at y 166
          // once any step was drawn, otherwise at 112.
          for (int step = stepStart; step < stepEnd; step++) {
            if (GameData.recipeSteps[dishIds[cookStep + cookState - 1]][step][0] != 0) {
              // Item ids above 200 are stored offset by 122 from their itemNames index, so 230
              // reads itemNames[108]. Field [0] is seconds, shown in minutes (150 gives 2), and
              // field [2] is the amount. The substring(2) requires names of at least two
              // characters.
              if (GameData.recipeSteps[dishIds[cookStep + cookState - 1]][step][1] > 200) {
                g.drawString(String.valueOf("约" + (GameData.recipeSteps[dishIds[cookStep + cookState - 1]][step][0] / 60)
                    + "分加入" + (GameData.recipeSteps[dishIds[cookStep + cookState - 1]][step][2]) + "份"
                    + (GameData.itemNames[GameData.recipeSteps[dishIds[cookStep + cookState - 1]][step][1] - 122]
                        .substring(2))), 88,
                    73 + step % 6 * 18, 33);
              } else {
                g.drawString(String.valueOf("约" + (GameData.recipeSteps[dishIds[cookStep + cookState - 1]][step][0] / 60)
                    + "分加入" + (GameData.recipeSteps[dishIds[cookStep + cookState - 1]][step][2]) + "份"
                    + (GameData.itemNames[GameData.recipeSteps[dishIds[cookStep + cookState - 1]][step][1]]
                        .substring(2))), 88,
                    73 + step % 6 * 18, 33);
              }
              if (step == 8) {
                showServeTime = 1;
              }
              timeOffsetY = 54;
            } else {
              showServeTime = 1;
            }
          }
          if (showServeTime != 0) {
            g.drawString(
                String.valueOf("约" + (GameData.cookTimes[dishIds[cookStep + cookState - 1]] / 60) + "分出锅"),
                88, 112 + timeOffsetY, 33);
          }
        }
      }
      g.setColor(0xa01212);
      g.fillRect(8, 175, 72, 23);
    }
    else if (achieveCount == 3) {
      g.setColor(0xFFCB03);
      // The label index is friendship / 40, so 95 picks friendshipNames[2]. A page starting at 7
      // shows a single entry, and entry 1 is the first page, with no up arrow.
      g.fillRect(23, 57, this.giftTable[cookState][0] * 110 / this.giftCount - 2, 9);
      if (cookState != 7) {
        g.fillRect(23, 102, this.giftTable[cookState + 1][0] * 110 / this.giftCount - 2, 9);
        g.fillRect(23, 148, this.giftTable[cookState + 2][0] * 110 / this.giftCount - 2, 9);
        // 向下
        g.drawRegion(this.arrowImage2, 0, 0, this.arrowImage2.getWidth(), this.arrowImage2.getHeight(), 3, 145, 150,
            20);
      }
      g.setColor(0x953f00);
      g.drawRect(22, 56, 110, 10);
      if (cookState != 7) {
        g.drawRect(22, 101, 110, 10);
        g.drawRect(22, 147, 110, 10);
      }

      g.setColor(0x953f00);
      g.drawString(
          String.valueOf(String.valueOf(npcNames[cookState])) + "   ("
              + String.valueOf(friendshipNames[this.giftTable[cookState][0] / 40]) + ")",
          72, 55, 33);
      if (cookState != 7) {
        g.drawString(
            String.valueOf(String.valueOf(npcNames[(cookState + 1)])) + "   ("
                + String.valueOf(friendshipNames[this.giftTable[(cookState + 1)][0] / 40]) + ")",
            72, 100, 33);
        g.drawString(
            String.valueOf(String.valueOf(npcNames[(cookState + 2)])) + "   ("
                + String.valueOf(friendshipNames[this.giftTable[(cookState + 2)][0] / 40]) + ")",
            72, 146, 33);
      }
      // 箭头
      if (cookState != 1) {
        g.drawImage(this.arrowImage2, 145, 52, 20);
      }
      if (this.category != 7) {
        g.setColor(0xa01212);
        g.fillRect(96, 175, 72, 23);
      }

      g.setColor(0xa01212);
      g.fillRect(8, 175, 72, 23);
    }

    // 离开
    else if (achieveCount == 4) {
      g.setColor(0xa01212);
      g.fillRect(8, 175, 72, 23);
      g.fillRect(96, 175, 72, 23);
      if (this.confirmQuit) {
        g.setColor(0xff3f3f);
        // Quit options are 20 pixels apart, selected by festivalIndex.
        g.drawRect(48, 44 + this.festivalIndex * 20, 83, 22);
        g.setColor(0xa40000);
        g.drawRect(49, 45 + this.festivalIndex * 20, 81, 20);
        g.setColor(0xffffff);
        g.drawString("返回目录", 23, 177, 20);
      } else {
        g.setColor(0xffffff);
        g.drawString("返回游戏", 23, 177, 20);
      }
    }

    // 绘制选项文字
    for (int index = 0; index < panelLabels[this.category].length; index++) {
      // Each layout row is x, y and a colour index. Anchors are kept in a separate table.
      g.setColor(panelColors[category][labelLayouts[category][index][2]]);
      g.drawString(panelLabels[category][index], labelLayouts[category][index][0], labelLayouts[category][index][1],
          labelAnchors[category][index]);
    }

    // 当前标签页的高亮框
    if (!this.confirmQuit) {
      g.setColor(0xff3f3f);
      // Tabs are 32 pixels apart, so tab 2 starts at x 72. The highlight is hidden while the quit
      // choice is open.
      g.drawRect(8 + this.achieveCount * 32, 5, 33, 21);
      g.setColor(0xa40000);
      g.drawRect(9 + this.achieveCount * 32, 6, 31, 19);
    }

    // 将图形原点复位
    g.translate(-32, -58);
    drawDialog(g);
  }
}

////////////////////////////////////////////////////////////////
