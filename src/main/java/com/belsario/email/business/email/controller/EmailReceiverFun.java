/*
 * Base activity for picking email recipients from a tree of nodes whose state is 0 (none
 * selected), 1 (partly selected) or 2 (fully selected). load fetches the top level into the shared
 * EmailDataHolder list. submit fetches the children of the focused node, and onDepUserLoaded
 * grafts them into that list. search either redisplays the list or starts a remote search.
 * Selections move between the global list and rootNodes by matching leaf names through
 * applyCheckedState, and bindListView flattens the final selection into the names and labels
 * arrays. Subclasses supply the display and loading-state hooks.
 */
package com.belsario.email.business.email.controller;

import android.widget.ListView;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.ServerConfig;
import com.belsario.email.data.cache.EmailDataHolder;
import com.belsario.email.business.email.model.EmailNode;
import com.belsario.email.business.email.callback.DepSearchListener;
import com.belsario.email.business.email.callback.DepUserListener;
import com.belsario.email.business.email.callback.FirstDepListener;
import com.belsario.email.business.email.callback.SelectionListener;
import com.belsario.email.business.email.callback.task.DepSearchTask;
import com.belsario.email.business.email.callback.task.DepUserTask;
import com.belsario.email.business.email.callback.task.FirstDepTask;
import com.belsario.email.business.email.view.adapter.EmailListAdapter2;
import com.belsario.email.business.email.view.adapter.EmailTreeAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public abstract class EmailReceiverFun extends AppBaseActivity implements DepUserListener, FirstDepListener,
																		  SelectionListener, DepSearchListener{
	/**
	 * Parallel to labels: index i in both arrays describes the same node, and bindListView is the
	 * only method that fills them.
	 */
	private String[] names;
	private String[] labels;
	
	private EmailNode currentItem;
	private EmailNode focusedItem;
	
	/**
	 * Replaced by copyAsRoot, and updateSelectionState reads only its first element.
	 */
	private List resultList = new ArrayList();
	
	private List rootNodes = new ArrayList();
	
	/**
	 * Shared accumulator that collectLeaves appends to and returns; callers must clear it before
	 * each top-level call or earlier results carry over.
	 */
	private List collectedNodes = new ArrayList();
	
	private EmailListAdapter2 listAdapter;
	public EmailListAdapter2 searchAdapter;
	
	/**
	 * Prevents overlapping FirstDepTask requests; every onFirstDepLoaded branch and
	 * onFirstDepError reset it.
	 */
	private boolean loading = false;
	
	public abstract void showAdapter( EmailListAdapter2 adapter );
	public abstract void showTreeAdapter( EmailTreeAdapter adapter );
	public abstract void showSearchAdapter( EmailListAdapter2 adapter );
	public abstract void onLoading();
	public abstract void onEmpty();
	public abstract void onLoaded();
	public abstract void onLoadFailed();
	
	/**
	 * Recomputes states bottom-up and stores them. A leaf becomes 2 if it is already 2 or its name
	 * is in names; an unmatched leaf returns 0 but keeps its stored state.
	 */
	private int computeState( EmailNode node , List names ){
		int state;
		if(node.isLeaf()){
			if(node.getState() == 2){
				return 2;
			}else{
				String nodeName = node.getName();
				for(int i=0; i<names.size(); i++){
					if(((String)names.get(i)).equals(nodeName)){
						node.setState(2);
						return 2;
					}
				}
				return 0;
			}
			
		}else{
			// For example, children returning 2 and 0 clear both flags, giving 1. A non-leaf with
			// no children keeps both flags true and gets 2, because the all-selected check comes
			// first.
			boolean isAllSelected = true;
			boolean isAllUnselected = true;
			List children = node.getChildren();
			for( int i=0; children != null && i<children.size(); i++ ){
				EmailNode nd = (EmailNode)children.get(i);
				// Null children are skipped, so they count toward neither flag.
				if(nd == null)continue;
				state = computeState(nd, names);
				if(state != 2 ){
					isAllSelected = false;
				}
				if(state != 0 ){
					isAllUnselected = false;
				}
			}
			if(isAllSelected){
				node.setState(2);
				return 2;
			}else if(isAllUnselected){
				node.setState(0);
				return 0;
			}else{
				node.setState(1);
				return 1;
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	private List collectCheckedNames( EmailNode root ){
		List names = new ArrayList();
		names.clear();
		Queue queue = new LinkedList();
		queue.clear();
		queue.offer(root);
		while(!queue.isEmpty()){
			EmailNode node = (EmailNode)queue.poll();
			if(node == null)continue ;
			if(node.isLeaf()){
				if(node.getState() == 2){
					names.add(node.getName());
				}
			}
			List children = node.getChildren();
			for( int i=0; children != null && i<children.size(); i++ ){
				queue.offer(children.get(i));
			}
		}
		return names;
	}
	
	@SuppressWarnings("unchecked")
	protected void applyCheckedState( List src , List dst ){
		if(src == null || dst == null){
			return ;
		}
		
		List names = new ArrayList();
		names.clear();
		for( int i=0; i<src.size(); i++ ){
			EmailNode node = (EmailNode)src.get(i);
			if(node == null){
				continue ;
			}
			names.addAll(collectCheckedNames(node));
		}
		// When src has no selected leaves, the loop does not run and dst states are left unchanged
		// rather than cleared.
		for( int i=0; i<dst.size() && names.size()>0; i++ ){
			EmailNode node = (EmailNode)dst.get(i);
			if(node == null){
				continue ;
			}
			computeState(node, names);
		}
		
	}
	
	
	/**
	 * Takes the topmost fully selected nodes from rootNodes and from the global list. It then
	 * appends each rootNodes entry in state 2 whose name is not already present, and stores the
	 * labels and names of the result.
	 */
	public void bindListView( ListView listView ) {
		List<EmailNode> nodes = new ArrayList();
		for(int i=0; i<rootNodes.size(); i++){
			collectedNodes.clear();
			// list is the collectedNodes field itself, so its elements are copied out before the
			// next clear.
			List list = collectLeaves((EmailNode) rootNodes.get(i));
			if(list.size()==0){
				
			}else{
				for(int j=0; j<list.size(); j++){
					nodes.add((EmailNode)list.get(j));
				}

			}
		}
		
		for(int i=0; i<EmailDataHolder.getInstance().nodes.size(); i++){
			collectedNodes.clear();
			List<EmailNode> list = collectLeaves((EmailNode) EmailDataHolder.getInstance().nodes.get(i));
			if(list.size()==0){
				
			}else{
				for(int j=0; j<list.size(); j++){
					nodes.add(list.get(j));
				}

			}
		}
		
		// root is the same list object as rootNodes, so these removals change the stored root
		// list.
		List<EmailNode> root = rootNodes;
		// Iterating backwards keeps removals from shifting indices that are still to be visited.
		for(int i=rootNodes.size()-1; i>=0; i--){
			if(((EmailNode)rootNodes.get(i)).state!=2){
				root.remove(i);
			}
		}
		
		// For example, with rootNodes [A, B] both in state 2 and A already collected by name, A is
		// removed and only B is appended below.
		for(int i=0; i<nodes.size(); i++){
			for(int j=rootNodes.size()-1; j>=0; j--){
				if(((EmailNode)rootNodes.get(j)).getName().equals(nodes.get(i).getName())){
					root.remove(j);
				}
			}
		}
		
		for(int i=0; i<root.size(); i++){
			nodes.add(root.get(i));
		}
		
		String[] labels = new String[nodes.size()];
		String[] names = new String[nodes.size()];
		for(int i=0; i<nodes.size(); i++){
			labels[i] = nodes.get(i).getLabel();
			names[i] = nodes.get(i).getName();
		}
		this.labels = labels;
		this.names = names;
	}
	
	public void setCurrentItem( EmailNode node ) {
		currentItem = node;
	}
	
	
	/**
	 * The first element of nodes names the parent, and the remaining elements are added as its
	 * children. The search descends depth-first, so every node with a matching name receives them.
	 * nodes must not be empty and child lists must not be null.
	 */
	public void attachNodes( EmailNode target , List nodes ) {
		if(target.getName().equals(((EmailNode)nodes.get(0)).getName())){
			for(int i=1; i<nodes.size(); i++){
				((EmailNode)nodes.get(i)).setParent(target);
				target.addChild((EmailNode)nodes.get(i));
			}
		}else{
			for(int i=0; i<target.getChildren().size(); i++){
				attachNodes((EmailNode)target.getChildren().get(i), nodes);
			}
		}
		
	}
	
	public void setRootNodes( List nodes ){
		this.rootNodes = nodes;
	}
	
	public List getRootNodes(){
		return rootNodes;
	}
	
	public EmailNode getCurrentItem() {
		return currentItem;
	}
	
	public void setGlobalList( List items ) {
		EmailDataHolder.getInstance().nodes = items;
	}

	public List getGlobalList() {
		return EmailDataHolder.getInstance().nodes;
	}

	
	/**
	 * Builds a copy with the same label, name, code, state and extra, passes it the focused node's
	 * children list, and makes the copy the only entry of resultList.
	 */
	public List copyAsRoot( EmailNode focusedItem ) {
		resultList = new ArrayList();
		EmailNode item = new EmailNode(focusedItem.getLabel(), focusedItem.getName(), focusedItem.getCode());
		item.setState(focusedItem.state);
		item.setChildren(focusedItem.getChildren());
		item.setExtra(focusedItem.extra);
		resultList.add(item);
		setResultList(resultList);
		return resultList;
	}
	
	/**
	 * Collects the topmost fully selected nodes rather than only leaves: a state-2 node is added
	 * unless its parent is also 2, a state-1 node is descended into, and a state-0 node is
	 * skipped. For example, P in state 1 with children C1=2 and C2=0 yields [C1], while P in state
	 * 2 yields [P].
	 */
	public List collectLeaves( EmailNode item ) {
		if(item.state == 2){
			if(item.parent!=null && item.parent.state == 2){
				//子节点
			}else{
				collectedNodes.add(item);
			}
		}else if(item.state == 1){
			for(int i=0; i<item.getChildren().size(); i++){
				collectLeaves((EmailNode)item.getChildren().get(i));
			}
		}
		return collectedNodes;
	}

	/**
	 * The item argument is unused; the method recomputes the first result node's state from its
	 * direct children only. Children in state 1 count as selected, and a node with no children
	 * ends up 0 because unselected equals size when both are 0.
	 */
	public void updateSelectionState( EmailNode item ) {
		List nodes = getResultList();
		if(nodes.size()==0){
			return ;
		}
		int unselected = 0;
		int selected = 0;
		for(int i=0; i<((EmailNode)nodes.get(0)).getChildren().size(); i++){
			if(((EmailNode)((EmailNode)nodes.get(0)).getChildren().get(i)).state == 0){
				unselected++;
			}else{
				selected++;
			}
		}
		
		if(unselected == ((EmailNode)nodes.get(0)).getChildren().size()){
			((EmailNode)nodes.get(0)).setState(0);
		}else if(selected == ((EmailNode)nodes.get(0)).getChildren().size()){
			((EmailNode)nodes.get(0)).setState(2);
		}else{
			((EmailNode)nodes.get(0)).setState(1);
		}
	}

	
	@SuppressWarnings("unchecked")
	public void search( String key ) {
		// An empty key restores the global list with the selections from rootNodes applied; any
		// other key starts a remote search behind a loading indicator.
		if(key.equals("")){
			applyCheckedState(getRootNodes(), getGlobalList());
			EmailListAdapter2 adapter = new EmailListAdapter2(this, getGlobalList(), this);
			adapter.setAllItems(getGlobalList());
			showAdapter(adapter);
		}else{
			showLoading();
			new DepSearchTask(key, this, ServerConfig.getServerUrl(this)+"/zfmobile_port/webservice/oa/EmailInformationXMLService");
		}
	}
	
	/**
	 * Sets every node in the subtrees to 0 recursively; child lists must not be null.
	 */
	public void resetStates( List nodes ){
		if(nodes.size()==0){
			return ;
		}
		
		for (int i=0; i<nodes.size(); i++){
			((EmailNode)nodes.get(i)).state = 0;
			if(((EmailNode)nodes.get(i)).getChildren().size()!=0){
				resetStates(((EmailNode)nodes.get(i)).getChildren());
			}
		}
	}

	public void setFocusedItem( EmailNode focusedItem ) {
		this.focusedItem = focusedItem;
	}

	public EmailNode getFocusedItem() {
		return focusedItem;
	}

	/**
	 * A top-level node returns the whole global list; a nested node gets a single-root copy.
	 */
	public List resolveItems( EmailNode focusedItem ) {
		//无父节点则直接取整个list的结构，不用再往下找。
		if(focusedItem.parent==null){
			return getGlobalList();
		}else{
			return copyAsRoot(focusedItem);
		}
	}

	public void setResultList( List list ) {
		resultList = list;
	}

	public List getResultList() {
		return resultList;
	}

	public String[] getNames() {
		return names;
	}

	public String[] getLabels() {
		return labels;
	}
	
	
	@Override
	public void onDataLoaded( List rootNodes ) {
		stopDialog();
		//有回显
		setRootNodes(rootNodes);
		applyCheckedState(getGlobalList(), getRootNodes());
		showTreeAdapter(new EmailTreeAdapter(this ,getRootNodes(), this));
	}
	@Override
	@SuppressWarnings("unchecked")
	public void onFirstDepLoaded( List rootNodes ) {
		if(rootNodes==null){
			onLoadFailed();
			loading = false;
		}else if(rootNodes.size()==0){
			onEmpty();
			loading = false;
		}else{
			onLoaded();
			loading = false;
			setGlobalList(rootNodes);
			listAdapter = new EmailListAdapter2(this, getGlobalList(), this);
			listAdapter.setAllItems(getGlobalList());
			showAdapter(listAdapter);
		}
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public void onDepUserLoaded( List nodes ) {
		stopDialog();
		List<EmailNode> curNodes = new ArrayList();
		List<EmailNode> totalNodes = EmailDataHolder.getInstance().nodes;
		for(int i=0; i<totalNodes.size(); i++){
			attachNodes(totalNodes.get(i), nodes);
			curNodes.add(totalNodes.get(i));
		}
		
		// focusedItem must be set before submit. For a nested focus, the first fetched node takes
		// the state of the top-level node with the same name and is shown alone with the rest of
		// the fetched nodes as its children.
		if(focusedItem.parent!=null){
			//回显操作
			for(int i=0; i<curNodes.size(); i++){
				if(curNodes.get(i).getName().equals(((EmailNode)nodes.get(0)).getName())){
					((EmailNode)nodes.get(0)).setState(curNodes.get(i).state);
				}
			}
			
			curNodes.clear();
			curNodes.add((EmailNode)nodes.get(0));
			for(int i=1; i<nodes.size(); i++){
				// These children are added to the fetched header node itself, separately from the
				// grafting done by attachNodes above.
				curNodes.get(0).addChild((EmailNode)nodes.get(i));
			}
			searchAdapter = new EmailListAdapter2(this, curNodes, this);
			searchAdapter.setAllItems(totalNodes);
			showSearchAdapter(searchAdapter);
		}else{
			// For a top-level focus, the existing listAdapter is reused when present and shows the
			// whole top level.
			if(listAdapter == null){
				listAdapter = new EmailListAdapter2(this, totalNodes, this);
			}
			listAdapter.setItems(curNodes);
			listAdapter.setAllItems(totalNodes);
			showSearchAdapter(listAdapter);
		}
		
		
		
	}
	
	

	
	
	
	@Override
	public void onError( String errorMsg ) {
		stopDialog();
		contextUtil.showToast(this, errorMsg);
	}
	
	
	
	/**
	 * Calls made while a request is still in progress are ignored.
	 */
	public void load() {
		if(!loading){
			loading = true;
			onLoading();
			new FirstDepTask(this, ServerConfig.getServerUrl(this)+"/zfmobile_port/webservice/oa/EmailInformationXMLService");
		}
	}
	
	public void refresh() {
		load();
	}
	
	@Override
	public void onDepUserError( String info ) {
		stopDialog();
		contextUtil.showToast(this, info);
	}
	
	@Override
	public void onFirstDepError( String info ) {
		contextUtil.showToast(this, info);
		onLoadFailed();
		loading = false;
	}
	
	public void submit() {
		showLoading();
		
		// Sends the second dash-separated part of the focused name, so the name must contain '-';
		// for example "a-b-c" sends "b".
		new DepUserTask(focusedItem.getName().split("-")[1], focusedItem.getLabel(), focusedItem.getCode(), this, ServerConfig.getServerUrl(this)+"/zfmobile_port/webservice/oa/EmailInformationXMLService");
	}

}
