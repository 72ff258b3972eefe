package com.aldalix.dasheng.data;

/**
 * CollBookManager.deleteCollBookInRx 删除一本书后发出的结果，只表示这本书已删完。
 */
public class DeleteCollectResult {
}
