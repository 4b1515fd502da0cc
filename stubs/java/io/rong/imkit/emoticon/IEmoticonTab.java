// Stand-in for the RongCloud IM SDK: IEmoticonTab, a tab of the emoticon board (the stand-in draws no emoticon board).
package io.rong.imkit.emoticon;

public interface IEmoticonTab {
}
