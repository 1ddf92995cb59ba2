/*
 * Pairs an order with its activity so both travel together in one Intent extra. Java serialization
 * also requires both fields' types to be Serializable for that to work.
 */
package com.dalderel.entity;

import java.io.Serializable;

/**
 * 订单和它的活动, 放在 Intent 里传给订单界面
 */
public class OrderWithAction implements Serializable {

	/**
	 * Fixed serialization version for the pair.
	 */
	private static final long serialVersionUID = 1L;

	private ActionOrder actionOrder;
	private Action action;

	public OrderWithAction(ActionOrder actionOrder, Action action) {
		this.actionOrder = actionOrder;
		this.action = action;
	}

	public ActionOrder getActionOrder() {
		return actionOrder;
	}

	public Action getAction() {
		return action;
	}
}
